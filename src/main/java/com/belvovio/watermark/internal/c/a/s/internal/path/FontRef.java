package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Notes record (MS-PPT 2.13.24, type 1008, 0x03F0): a container whose child records are read through RecordFactory.
 */
public class FontRef extends ContainerBase implements AddressList {
    private long id;

    public FontRef() {
        super(1008);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long value) {
        this.id = value;
    }
}
