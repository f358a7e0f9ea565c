package com.belvovio.watermark.internal.c.a.i.t.psdimage;

/**
 * Header of a large document (PSB): read gives one for format version 2, and write puts that
 * version into the stream.
 */
public class PsbHeader extends PsdHeader {
    @Override
    public short getVersion() {
        return 0x2;
    }
}
