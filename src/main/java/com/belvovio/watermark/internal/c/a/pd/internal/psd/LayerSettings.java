package com.belvovio.watermark.internal.c.a.pd.internal.psd;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * The colour mode data section of a Photoshop file (Adobe Photoshop File Formats Specification):
 * its length, then the colour table of an indexed image (768 bytes) or the duotone data. Only the
 * number of colours is given here, not the colours: a section with colours is refused, and an
 * image of no colour table has an empty section.
 */
public class LayerSettings {
    private int colorCount;

    public void setColorCount(int value) {
        this.colorCount = value;
    }

    public void writeTo(DataStream stream) {
        if (this.colorCount != 0) {
            throw new ImageException("The colour table of an indexed or duotone image is not given: only its size is.");
        }
        stream.write(new byte[4]);
    }
}
