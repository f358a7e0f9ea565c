package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;

/**
 * The options of a JPEG 2000 file (ISO/IEC 15444-1): the encoding parameters of the JPEG 2000
 * writer of javax.imageio (lossless unless an encoding rate is set).
 */
public class Jpeg2000Options extends ExportOptions {
    private final J2KImageWriteParam parameters = new J2KImageWriteParam();

    public J2KImageWriteParam getParameters() {
        return this.parameters;
    }
}
