/*
 * Base for records holding one size, stored as two 16-bit words with height first and then width,
 * with a fixed size of 4 bytes.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Dimension;
import java.io.IOException;

abstract class SizeRecord extends MetafileRecord {
    Dimension size;

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        // 1 word for height, 1 for width
        this.size = new Dimension(BinaryIO.readShort(buf, start + 2), BinaryIO.readShort(buf, start));
    }

    protected int getInheritedSize() {
        return 4;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeShortSize(buf, start, size);
        start += 4;
        return start;
    }


    protected Object clone() {
        SizeRecord result;
        try {
            result = (SizeRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        // The Dimension is copied, so the clone's size can change independently.
        result.size = (Dimension) size.clone();
        return result;
    }
}
