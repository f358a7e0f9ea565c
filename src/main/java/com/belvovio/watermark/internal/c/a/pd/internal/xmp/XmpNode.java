package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

/**
 * The scope of a whole XMP packet, whose top-level properties are found by name.
 */
public interface XmpNode extends XmpScope {
    XmpField findField(String name);
}
