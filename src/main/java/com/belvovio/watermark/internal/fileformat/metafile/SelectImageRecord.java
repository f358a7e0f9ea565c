/*
 * During playback, selects a previously created object into the render context, using the
 * inherited 16-bit value as its index.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

final class SelectImageRecord extends ShortRecord {
    public short getId() {
        return 299;
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        MetafileObject object = context.getObject(value);
        // An empty slot stops playback with an exception.
        if (object == null) {
            throw new ImageFormatException("MetafileImage broken.");
        }
        context.selectObject(object);

        super.play(context, render, xOffset);
    }
}
