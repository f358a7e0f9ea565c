package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The UserEditAtom record (MS-PPT 2.3.3, type 4085, 0x0FF5): the last edit of the document,
 * kept as read.
 */
public class UserEditAtom extends PrimitiveBase {
    public UserEditAtom() {
        super(4085);
    }

    protected UserEditAtom(int recordType) {
        super(recordType);
    }
}
