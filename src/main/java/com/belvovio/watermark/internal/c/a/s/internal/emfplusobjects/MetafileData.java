package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ByteSink;

/**
 * An EMF+ metafile image (MS-EMFPLUS 2.2.2.27 EmfPlusMetafile): the metafile type, the size of
 * the metafile data and the data, gathered in a sink across continued object records.
 */
public class MetafileData extends ImageDataBlock {
    private int type;
    private int size;
    private ByteSink sink;
    private byte[] data;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final ByteSink getSink() {
        return sink;
    }

    public final void setSink(ByteSink value) {
        sink = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
