/*
 * Converts packed three-byte Y,Cb,Cr pixels to four-byte R,G,B,A output using integer table
 * lookups, and also offers static per-channel float conversions. The constructor obtains a
 * range-limit table and fills four 256-entry tables once; convert combines them per pixel and
 * reads each color byte from the range-limit table.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;

public class YCbCrToRgbConverter extends PixelConverter {
    private final SampleRangeTable rangeLimitTable;
    /**
     * The four tables are indexed by the unsigned Cb or Cr byte, whose centered value runs from
     * -128 at index 0 to 127 at index 255.
     */
    private int[] crRTable;
    private int[] cbBTable;
    private int[] crGTable;
    private int[] cbGTable;

    public YCbCrToRgbConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
        this.rangeLimitTable = SampleRangeTableFactory.create();
        this.initTables();
    }

    private static int toFixedPoint(double v) {
        return (int) (v * 65536.0D + 0.5D);
    }

    public static byte yCbCrToRed(byte y, byte cb, byte cr) {

        float fValue = (0xff & y) + 1.402f * ((0xff & cr) - 128);


        // Clamps to 0..255 and rounds half up: Y 100 with Cr 200 gives 100 + 1.402 * 72 = 200.944,
        // returned as 201.
        return (byte) (0xFF & (fValue < 0 ? 0 : fValue > 255 ? 255 : (int) (fValue + 0.5f)));
    }

    public static byte yCbCrToGreen(byte y, byte cb, byte cr) {

        float fValue = (0xff & y) - (0.34414f) * ((0xff & cb) - 128) - (0.71414f) * ((0xff & cr) - 128);


        return (byte) (0xFF & (fValue < 0 ? 0 : fValue > 255 ? 255 : (int) (fValue + 0.5f)));
    }

    public static byte yCbCrToBlue(byte y, byte cb, byte cr) {

        float fValue = (0xff & y) + 1.772f * ((0xff & cb) - 128);

        return (byte) (0xFF & (fValue < 0 ? 0 : fValue > 255 ? 255 : (int) (fValue + 0.5f)));
    }

    private void initTables() {
        this.crRTable = new int[256];
        this.cbBTable = new int[256];
        this.crGTable = new int[256];
        this.cbGTable = new int[256];

        int value = -128;

        for (int i = 0; i <= 255; ++i) {
            // crRTable and cbBTable hold finished integer offsets, rounded by adding 32768 before
            // the shift; crGTable and cbGTable stay in 16.16 form, with the rounding half only in
            // cbGTable, so their sum is shifted once in convert.
            this.crRTable[i] = PixelMath.rightShift(toFixedPoint(1.402) * value + 32768, 16);
            this.cbBTable[i] = PixelMath.rightShift(toFixedPoint(1.772) * value + 32768, 16);
            this.crGTable[i] = -toFixedPoint(0.71414) * value;
            this.cbGTable[i] = -toFixedPoint(0.34414) * value + 32768;
            ++value;
        }

    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int oIndex = 0;

        short y, cb, cr;
        int offset = this.rangeLimitTable.getSampleRangeLimitOffset();
        byte[] rangeLimitTable = this.rangeLimitTable.getTable();

        // Row geometry is ignored: the loop walks the whole input three bytes at a time and writes
        // four bytes per pixel from index 0, the fourth being alpha 255.
        for (int index = 0; index < input.length; ) {
            y = (short) (0xFF & input[index++]);
            cb = (short) (0xFF & input[index++]);
            cr = (short) (0xFF & input[index++]);
            output[oIndex++] = rangeLimitTable[offset + y + this.crRTable[cr]];
            output[oIndex++] = rangeLimitTable[offset + y + (PixelMath.rightShift(this.cbGTable[cb] + this.crGTable[cr], 16))];
            output[oIndex++] = rangeLimitTable[offset + y + this.cbBTable[cb]];
            output[oIndex++] = (byte) 255;
        }
    }
}
