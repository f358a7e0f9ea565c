package com.belvovio.watermark.internal.common.base.imaging.system.constants;

/**
 * Names of XMP Basic properties (XMP Specification Part 2, 8.4: the xmp namespace) that the base
 * schema stores as dates.
 */
public final class XmpNames {
    /** The date and time the resource was created (xmp:CreateDate). */
    public static final String CREATOR = "xmp:CreateDate";
    /** The date and time the resource was last changed (xmp:ModifyDate). */
    public static final String LABEL = "xmp:ModifyDate";

    private XmpNames() {
    }
}
