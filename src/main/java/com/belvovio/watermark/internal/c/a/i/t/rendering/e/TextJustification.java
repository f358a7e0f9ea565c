package com.belvovio.watermark.internal.c.a.i.t.rendering.e;

/** The text justification a player keeps (MS-EMF 2.3.11.27); its callers only set it. */
public class TextJustification {
}
