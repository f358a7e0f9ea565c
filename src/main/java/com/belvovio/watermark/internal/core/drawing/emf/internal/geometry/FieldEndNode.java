package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * An EMF record that holds only its bounds (MS-EMF 2.3.5: EMR_FILLPATH, EMR_STROKEPATH,
 * EMR_STROKEANDFILLPATH), which act on the current path.
 */
public abstract class FieldEndNode extends Record {
    protected Rectangle bounds;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
    }

    @Override
    public int getDataSize() {
        return 4 * Integer.BYTES;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        return offset + 4 * Integer.BYTES;
    }
}
