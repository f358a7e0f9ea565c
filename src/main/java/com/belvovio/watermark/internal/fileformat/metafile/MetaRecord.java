package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A record whose parameters end with a rectangle stored as four 16-bit values in the order
 * bottom, right, top, left (MS-WMF META_RECTANGLE, META_ROUNDRECT, META_ELLIPSE).
 */
abstract class MetaRecord extends MetafileRecord {
    Rectangle rectangle;

    public void read(byte[] data, int index, int size) throws ImageFormatException, IOException {
        short bottom = BinaryIO.readShort(data, index);
        short right = BinaryIO.readShort(data, index + 2);
        short top = BinaryIO.readShort(data, index + 4);
        short left = BinaryIO.readShort(data, index + 6);
        rectangle = new Rectangle(left, top, right - left, bottom - top);
    }

    protected int getInheritedSize() {
        return 8;
    }

    public int write(byte[] data, int index) {
        BinaryIO.writeShort(data, index, rectangle.y + rectangle.height);
        BinaryIO.writeShort(data, index + 2, rectangle.x + rectangle.width);
        BinaryIO.writeShort(data, index + 4, rectangle.y);
        BinaryIO.writeShort(data, index + 6, rectangle.x);
        return index + 8;
    }

    /**
     * Builds the copy through the runtime class's no-argument constructor.
     */
    protected Object clone() {
        MetaRecord result;
        try {
            result = (MetaRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }
        result.rectangle = rectangle != null ? (Rectangle) rectangle.clone() : null;
        return result;
    }
}
