package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripTheme12Atom record (MS-PPT 2.13.24, type 1038, 0x040E), an atom whose body is kept as read.
 */
public class ListLevel extends PrimitiveBase {
    public ListLevel() {
        super(1038);
    }
}
