package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

/**
 * Base for records that carry no parameter bytes: reading consumes nothing, the size is zero, and
 * writing returns the offset it was given. Cloning builds a fresh instance of the concrete
 * subclass, so that subclass needs an accessible no-argument constructor.
 */
abstract class NullRecord extends MetafileRecord {
    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
    }

    protected int getInheritedSize() {
        return 0;
    }

    public int write(byte[] buf, int start) {

        return start;
    }

    protected Object clone() {
        NullRecord result;
        try {
            result = (NullRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }
        return result;
    }
}
