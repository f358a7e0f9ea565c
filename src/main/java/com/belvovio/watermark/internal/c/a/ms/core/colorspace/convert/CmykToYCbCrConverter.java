/*
 * Converts four-byte CMYK pixels to Y,Cb,Cr bytes in two steps: floating-point math first yields
 * R, G and B bytes, which then go through the same 16.16 fixed-point lookup sums as the BGR path.
 * The constructor fills the 2048-entry table once, and convert reuses it for every pixel.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class CmykToYCbCrConverter extends PixelConverter {
    /**
     * Eight 256-entry segments of precomputed products; segment 512 carries the 32768 rounding
     * half for Y, and segment 1280 adds 128 in 16.16 plus rounding and serves both Cb and Cr.
     */
    private final int[] lookupTable;

    public CmykToYCbCrConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
        this.lookupTable = new int[2048];

        for (int i = 0; i <= 255; ++i) {
            this.lookupTable[i + 0] = toFixedPoint(0.299) * i;
            this.lookupTable[i + 256] = toFixedPoint(0.587) * i;
            this.lookupTable[i + 512] = toFixedPoint(0.114) * i + 32768;
            this.lookupTable[i + 768] = -toFixedPoint(0.16874) * i;
            this.lookupTable[i + 1024] = -toFixedPoint(0.33126) * i;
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
        int iIndex, oIndex;

        double c, m, y, k;

        byte red, green, blue, redToY, greenToCb, blueToCr;


        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                // Each pixel starts at i times the source model's channel count, yet four bytes
                // are read, so that count must be at least 4 or neighbouring pixels overlap.
                int pIndex = i * this.sourceModel.getChannelsCount() + iIndex;
                c = 1.0 - (0xFF & input[pIndex++]) / 255.0;
                m = 1.0 - (0xFF & input[pIndex++]) / 255.0;
                y = 1.0 - (0xFF & input[pIndex++]) / 255.0;
                k = 1.0 - (0xFF & input[pIndex++]) / 255.0;

                // Since c = 1 - byte/255, 1 - c is byte/255 again, so red works out to the first
                // byte times the fourth over 255; all inputs at 255 give white, and a fourth byte
                // of 0 gives black.
                red = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - c) * (1 - k)));
                green = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - m) * (1 - k)));
                blue = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1 - y) * (1 - k)));


                // A black pixel yields Y = 32768 >> 16 = 0 and Cb = Cr = 8421375 >> 16 = 128.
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
