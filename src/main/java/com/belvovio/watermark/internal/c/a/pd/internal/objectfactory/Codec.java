package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

/**
 * The colour book of a drawing's colours (the AcDbColor object that an encoded colour with flag
 * 0x4000 refers to, Open Design Specification for .dwg files, 2.14); the colour readers pass it on.
 */
public class Codec {
}
