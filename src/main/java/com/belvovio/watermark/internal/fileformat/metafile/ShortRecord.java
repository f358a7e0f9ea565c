/*
 * Base for records carrying one 16-bit parameter word, which is read, written and cloned as is.
 * The word can hold an object index, which replaceObjectIndex rewrites through the given map.
 * Subclasses override getId, because this base returns 0.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

abstract class ShortRecord extends MetafileRecord {
    short value;

    ShortRecord() {
    }

    ShortRecord(int value) {
        // Values outside the 16-bit range keep only their low 16 bits.
        this.value = (short) value;
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        value = BinaryIO.readShort(buf, start);
    }

    public short getId() {
        return 0;
    }

    public void replaceObjectIndex(int[] map) {
        value = remapObjectIndex(map, value);
    }

    protected int getInheritedSize() {
        return 2;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeShort(buf, start, value);
        start += 2;
        return start;
    }

    protected Object clone() {
        ShortRecord result;
        try {
            result = (ShortRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }
        result.value = value;
        return result;
    }
}
