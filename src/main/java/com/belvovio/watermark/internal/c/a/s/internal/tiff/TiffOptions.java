package com.belvovio.watermark.internal.c.a.s.internal.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;

/**
 * The settings a scan encoder is made from: the colour type of the output samples (0 grayscale,
 * 1 RGB, 2 YCbCr, 3 CMYK, 4 YCCK) and, for CMYK, the profiles the colours are converted between
 * (the RGB input profile and the CMYK output profile).
 */
public class TiffOptions {
    private int compression;
    private ColorChannel inputStream;
    private ColorChannel outputStream;

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public ColorChannel getInputStream() {
        return inputStream;
    }

    public void setInputStream(ColorChannel value) {
        inputStream = value;
    }

    public ColorChannel getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(ColorChannel value) {
        outputStream = value;
    }
}
