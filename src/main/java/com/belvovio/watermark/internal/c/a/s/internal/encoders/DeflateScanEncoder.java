package com.belvovio.watermark.internal.c.a.s.internal.encoders;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayOutputStream;

/**
 * Writes the pixels as YCCK samples (Adobe colour transform 2), four bytes a pixel: the packer of
 * JPEG colour type 3. The colours are converted from the RGB input profile to the CMYK output
 * profile (ICC.1) through the profile connection space; where either stream holds no profile of
 * that colour space, the input is taken as sRGB and the output is the plain CMYK of the RGB
 * colour. The inverted C, M and Y are then taken as R, G and B and transformed to YCbCr as JFIF
 * does; K follows.
 */
public class DeflateScanEncoder extends ScanEncoder {
    private final ColorSpace inputSpace;
    private final ColorSpace outputSpace;

    public DeflateScanEncoder(ByteSink sink, Stream inputProfile, Stream outputProfile) {
        this.byteSink = sink;
        this.colorModel = PixelFormat.ycck();
        this.inputSpace = loadSpace(inputProfile, ColorSpace.TYPE_RGB);
        this.outputSpace = loadSpace(outputProfile, ColorSpace.TYPE_CMYK);
    }

    private static ColorSpace loadSpace(Stream stream, int type) {
        if (stream == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, count);
        }
        if (bytes.size() == 0) {
            return null;
        }
        try {
            ICC_ColorSpace space = new ICC_ColorSpace(ICC_Profile.getInstance(bytes.toByteArray()));
            return space.getType() == type ? space : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void packPixels(int[] pixels, byte[] data) {
        int[] cmyk = new int[4];
        float[] rgb = new float[3];
        int last = 0;
        boolean hasLast = false;
        for (int i = 0, j = 0; i < pixels.length && j + 3 < data.length; i++, j += 4) {
            int p = pixels[i] & 0xFFFFFF;
            if (!hasLast || p != last) {
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                if (outputSpace == null) {
                    ColorMath.toCmyk(r, g, b, cmyk);
                } else {
                    rgb[0] = r / 255f;
                    rgb[1] = g / 255f;
                    rgb[2] = b / 255f;
                    float[] c = inputSpace == null
                            ? outputSpace.fromRGB(rgb)
                            : outputSpace.fromCIEXYZ(inputSpace.toCIEXYZ(rgb));
                    for (int n = 0; n < 4; n++) {
                        cmyk[n] = Math.max(0, Math.min(255, Math.round(c[n] * 255f)));
                    }
                }
                last = p;
                hasLast = true;
            }
            ColorMath.toYCbCr(255 - cmyk[0], 255 - cmyk[1], 255 - cmyk[2], data, j);
            data[j + 3] = (byte) cmyk[3];
        }
    }
}
