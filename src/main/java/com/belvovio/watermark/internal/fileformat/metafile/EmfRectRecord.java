package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A record whose data is a RectL (MS-EMF RectL: left, top, right and bottom as 32-bit
 * values), such as EMR_INTERSECTCLIPRECT and EMR_EXCLUDECLIPRECT (MS-EMF).
 */
abstract class EmfRectRecord extends EmfRecord {
    Rectangle rect;

    public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
        int left = BinaryIO.readInt(data, offset);
        int top = BinaryIO.readInt(data, offset + 4);
        int right = BinaryIO.readInt(data, offset + 8);
        int bottom = BinaryIO.readInt(data, offset + 12);
        rect = new Rectangle(left, top, right - left, bottom - top);
    }

    protected int getInheritedSize() {
        return 16;
    }

    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, rect.x);
        BinaryIO.writeInt(data, offset + 4, rect.y);
        BinaryIO.writeInt(data, offset + 8, rect.x + rect.width);
        BinaryIO.writeInt(data, offset + 12, rect.y + rect.height);
        return offset + 16;
    }
}
