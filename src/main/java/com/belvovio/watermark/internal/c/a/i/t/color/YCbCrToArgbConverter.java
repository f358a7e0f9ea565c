/*
 * Converts packed YCbCr byte triples into four bytes per pixel using the shared chroma tables and
 * the base class's range-limit table.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;

//Converts YCbCr to 32-bit data in R, G, B, A byte order.
public class YCbCrToArgbConverter extends YCbCrConverterBase
{
    @Override
    protected void convertRows( byte[] data, int blockOffset, int blockCount, int bytePerBlock, int blockHeight, byte[] output, int outputOffset, int blockStride ) {

        byte[] tbl;
        int tbl_offset;
        int count = 0;

        //cache all tables
        tbl_offset = colorTable.getSampleRangeLimitOffset( );
        tbl = colorTable.getTable( );

        // Walks every triple in data from index 0 and writes from output index 0, so output needs
        // 4 bytes for each 3 input bytes; the offset, count and stride arguments are not read.
        for ( int i = 0; i < data.length; i += 3 ) {

            short y = TypeHelper.toShort( data[i], 6 );
            short cb = TypeHelper.toShort( data[i + 1], 6 );
            short cr = TypeHelper.toShort( data[i + 2], 6 );


            output[count++] = tbl[tbl_offset + y + crToRed[cr]];
            output[count++] = tbl[tbl_offset + y + BitMath.shiftRight( cbToGreen[cb] + crToGreen[cr], 16 )];
            output[count++] = tbl[tbl_offset + y + cbToBlue[cb]];
            // -1 as a byte is 0xFF, full alpha.
            output[count++] = -1;
        }
    }
}
