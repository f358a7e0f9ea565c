package com.belvovio.watermark.internal.c.a.s.internal.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.common.api.system.internal.options.JpegOptions;

/**
 * The JPEG settings as a scan encoder reads them: the colour type of the output samples (0
 * grayscale, 1 YCbCr, 2 CMYK, 3 YCCK, 4 RGB) under the name compression, and, for YCCK, the
 * profiles the colours are converted between: the RGB profile as the input and the CMYK profile
 * as the output.
 */
public class TiffOptions extends JpegOptions {
    public int getCompression() {
        return getColorType();
    }

    public ColorChannel getInputStream() {
        return getRgbIccProfile();
    }

    public void setInputStream(ColorChannel value) {
        setRgbIccProfile(value);
    }

    public ColorChannel getOutputStream() {
        return getCmykIccProfile();
    }

    public void setOutputStream(ColorChannel value) {
        setCmykIccProfile(value);
    }
}
