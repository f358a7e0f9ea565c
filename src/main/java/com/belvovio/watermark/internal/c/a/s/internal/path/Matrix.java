package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The InteractiveInfoAtom record (MS-PPT 2.13.24, type 4083, 0x0FF3), an atom whose body is kept as read.
 */
public class Matrix extends PrimitiveBase {
    public Matrix() {
        super(4083);
    }

    /**
     * Sets the body: the 16 bytes of the atom (MS-PPT InteractiveInfoAtom: the sound and hyperlink
     * references, the action, the OLE verb, the jump, the flags and the hyperlink type).
     */
    public final void setBody(byte[] value) {
        setRawData(value);
    }
}
