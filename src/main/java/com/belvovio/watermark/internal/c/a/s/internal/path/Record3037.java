package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripNewPlaceholderId12Atom record (MS-PPT 2.13.24, type 3037, 0x0BDD), an atom whose body is kept as read.
 */
public class Record3037 extends PrimitiveBase {
    public Record3037() {
        super(3037);
    }
}
