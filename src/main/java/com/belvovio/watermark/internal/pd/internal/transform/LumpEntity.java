package com.belvovio.watermark.internal.pd.internal.transform;

/**
 * A lump of an ACIS model (SAT "lump" record), a connected part of a body: its pointers name its
 * attribute, the next lump, its first shell and its body.
 */
public class LumpEntity extends EmbeddedList {
}
