package com.belvovio.watermark.internal.c.a.s.internal.properties;

/**
 * An EMF+ record (MS-EMFPLUS 2.3) as an EMR_COMMENT_EMFPLUS carries it: its type, its flags and
 * its data.
 */
public class ObjectRecord {
    private final Header header;
    protected final byte[] data;

    public ObjectRecord(int type, int flags, byte[] data) {
        this.header = new Header(type, flags);
        this.data = data;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * The record type (MS-EMFPLUS 2.1.1.1, 0x4001 the header) and the flags of an EMF+ record.
     */
    public static final class Header {
        private final int typeCode;
        private final int flagsValue;

        Header(int typeCode, int flagsValue) {
            this.typeCode = typeCode;
            this.flagsValue = flagsValue;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public int getFlagsValue() {
            return flagsValue;
        }
    }
}
