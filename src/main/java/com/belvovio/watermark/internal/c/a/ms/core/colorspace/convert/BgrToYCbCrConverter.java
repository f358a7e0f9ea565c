/*
 * Converts three-byte B,G,R pixels to Y,Cb,Cr bytes with 16.16 fixed-point integer arithmetic. The
 * constructor precomputes every coefficient-times-value product into one lookup table, so convert
 * only adds three entries and shifts right by 16 for each output channel.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class BgrToYCbCrConverter extends PixelConverter {
    /**
     * Eight segments of 256 entries, indexed by segment start plus the unsigned channel value; the
     * segment at 1280 serves as blue's term for Cb and red's term for Cr.
     */
    private final int[] lookupTable;

    public BgrToYCbCrConverter(int width, int height, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(width, height, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
        this.lookupTable = new int[2048];

        for (int i = 0; i <= 255; ++i) {
            this.lookupTable[i + 0] = toFixedPoint(0.299) * i;
            this.lookupTable[i + 256] = toFixedPoint(0.587) * i;
            // The 32768 is half a unit in 16.16, so Y rounds to nearest: for white, 65536 * 255 +
            // 32768 shifted right by 16 gives 255.
            this.lookupTable[i + 512] = toFixedPoint(0.114) * i + 32768;
            this.lookupTable[i + 768] = -toFixedPoint(0.16874) * i;
            this.lookupTable[i + 1024] = -toFixedPoint(0.33126) * i;
            // 8388608 is 128 in 16.16, centering Cb and Cr; for any gray pixel the three Cb terms
            // cancel and 8421375 >> 16 gives 128.
            this.lookupTable[i + 1280] = toFixedPoint(0.5) * i + 8388608 + 32768 - 1;
            this.lookupTable[i + 1536] = -toFixedPoint(0.41869) * i;
            this.lookupTable[i + 1792] = -toFixedPoint(0.08131) * i;
        }

    }

    private static int toFixedPoint(double v) {
        return (int) (v * 65536.0D + 0.5D);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex = 0, oIndex = 0;

        byte red, green, blue, redToY, greenToCb, blueToCr;
        for (int line = 0; line < imageHeight; line++) {
            // Rows start at LineSize * line with no scanline offset, and oIndex is never reset, so
            // output pixels are packed back to back at three bytes each.
            iIndex = this.LineSize * line;

            for (int i = 0; i < imageWidth; i++) {
                blue = input[iIndex++];
                green = input[iIndex++];
                red = input[iIndex++];

                redToY = (byte) ((this.lookupTable[(0xFF & red) + 0]
                        + this.lookupTable[(0xFF & green) + 256]
                        + this.lookupTable[(0xFF & blue) + 512])
                        >> 16);

                greenToCb = (byte) ((this.lookupTable[(0xFF & red) + 768]
                        + this.lookupTable[(0xFF & green) + 1024]
                        + this.lookupTable[(0xFF & blue) + 1280])
                        >> 16);

                blueToCr = (byte) ((this.lookupTable[(0xFF & red) + 1280]
                        + this.lookupTable[(0xFF & green) + 1536]
                        + this.lookupTable[(0xFF & blue) + 1792])
                        >> 16);


                output[oIndex++] = redToY;
                output[oIndex++] = greenToCb;
                output[oIndex++] = blueToCr;
            }
        }
    }
}
