package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * One block of a GIF file; writeTo writes the whole block, introducer included.
 */
public abstract class GifBlock {
    private boolean changed;

    /**
     * Marks whether the block was changed since it was read or created.
     */
    protected void setChanged(boolean value) {
        this.changed = value;
    }

    public abstract void writeTo(ImageStream stream);
}
