/*
 * Converts YCbCr to four bytes per pixel in B, G, R, A order, either from packed triples in
 * convertRows or from separate Y, Cb and Cr planes in convertRegion. Both use the shared chroma
 * tables and the range-limit table, so initialize must have run first.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

//Converts YCbCr to 32-bit BGRA data.
public class YCbCrToRgb32Converter extends YCbCrConverterBase
{
    @Override
    protected void convertRows( byte[] data, int blockOffset, int blockCount, int bytePerBlock, int blockHeight, byte[] output, int outputOffset, int blockStride ) {

        int y, cb, cr;
        int output_offset = 0;
        int pixelOffset;
        byte[] tbl;
        int tbl_offset;
        byte red, green, blue;

        tbl_offset = colorTable.getSampleRangeLimitOffset( );
        tbl = colorTable.getTable( );

        for ( int i = 0; i < data.length; i += 3 ) {
            // Masking with 0xff turns each signed byte into 0..255 so it can index the 256-entry
            // tables.
            y = data[i] & 0xff;
            cb = data[i + 1] & 0xff;
            cr = data[i + 2] & 0xff;

            pixelOffset = tbl_offset + y;

            red = tbl[pixelOffset + crToRed[cr]];
            green = tbl[pixelOffset + ( ( cbToGreen[cb] + crToGreen[cr] ) >> 16 )];
            blue = tbl[pixelOffset + cbToBlue[cb]];

            output[output_offset++] = blue;
            output[output_offset++] = green;
            output[output_offset++] = red;
            output[output_offset++] = -1;
        }
    }

    protected void convertRegion( Rectangle2 region, byte[][] data, int strideOffset, int blockOffset, int blockCount, int bytePerBlock, byte[] output, int outputOffset, int regionWidth, int blockStride ) {
        int y, cb, cr;
        int output_offset = 0;
        int pixelOffset;
        byte[] tbl;
        int tbl_offset;
        byte red, green, blue;
        // Moves index from a region row's end to the next row's left edge, e.g. blockStride 100
        // and width 40 skip 60 bytes.
        int nextRowSkip = blockStride - region.getWidth( );
        tbl_offset = colorTable.getSampleRangeLimitOffset( );
        tbl = colorTable.getTable( );

        byte[] yPlane = data[0];
        byte[] cbPlane = data[1];
        byte[] crPlane = data[2];

        int minX = region.getLeft( );
        int maxX = region.getRight( );
        int index = strideOffset + region.getLeft( );

        // Runs bytePerBlock rows of the region's width; output is written densely from index 0,
        // four bytes per pixel.
        for ( int j = 0; j < bytePerBlock; j++ ) {
            for ( int i = minX; i < maxX; i++ ) {
                y = yPlane[index] & 0xff;
                cb = cbPlane[index] & 0xff;
                cr = crPlane[index] & 0xff;

                pixelOffset = tbl_offset + y;

                red = tbl[pixelOffset + crToRed[cr]];
                green = tbl[pixelOffset + ( ( cbToGreen[cb] + crToGreen[cr] ) >> 16 )];
                blue = tbl[pixelOffset + cbToBlue[cb]];

                output[output_offset++] = blue;
                output[output_offset++] = green;
                output[output_offset++] = red;
                output[output_offset++] = -1;
                index++;
            }

            index += nextRowSkip;
        }
    }
}
