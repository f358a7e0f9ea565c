package com.belvovio.watermark.internal.pd.internal.transform;

/**
 * A body of an ACIS model (SAT "body" record), the top of the topology: its pointers name its
 * attribute, its first lump, its wire and its transform.
 */
public class BodyEntity extends EmbeddedList {
}
