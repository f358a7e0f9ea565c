/*
 * Record whose body is a rectangle of four 16-bit values, read by parse and written back in 8
 * bytes by readFrom.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.base;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectRecord extends AbstractRecord {
    protected Rectangle rect;

    protected RectRecord() {
    }

    public RectRecord(Rectangle rect) {
        this.rect = rect;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        short rx1 = ByteUtil.readShort(data, offset + 6);
        short ry1 = ByteUtil.readShort(data, offset + 4);
        short rx2 = ByteUtil.readShort(data, offset + 2);
        short ry2 = ByteUtil.readShort(data, offset);
        // The shorts are read from last to first; y takes the smaller vertical value, height their
        // distance, and width is rx2 - rx1, which may be negative. Example: rx1 10, ry1 50, rx2
        // 30, ry2 20 give Rectangle(10, 20, 20, 30).
        this.rect = new Rectangle(
                rx1,
                ry1 < ry2 ? ry1 : ry2,
                rx2 - rx1,
                ry1 < ry2 ? ry2 - ry1 : ry1 - ry2);
    }

    @Override
    public int byteSize() {
        return 8;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeRectangle(outputBuffer, offset, this.rect);
        return offset + 8;
    }
}
