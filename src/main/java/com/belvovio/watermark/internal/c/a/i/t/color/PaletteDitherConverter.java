/*
 * Turns YCbCr samples into palette indices and packs several indices into each output byte, high
 * bits first. initialize must run before any conversion: it builds the range-limit table through
 * the base class, a nearest-color matcher over the destination palette, the largest index that
 * fits in bitsPerPixel bits, and the shift for a byte's first index. convertRows derives a
 * starting shift and hands interleaved rows to convertBlockDithered, while convertRegion reads
 * three separate planes. Both flush a partly filled byte when it is full or the row ends.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;
import com.belvovio.watermark.internal.ms.core.color.PaletteColorMatcher;

//Converts YCbCr to palette indices packed at the specified bits per pixel.
public class PaletteDitherConverter extends YCbCrConverterBase
{
    /**
     * Byte being filled with indices; it is reset to 0 after each flush so bits from one output
     * byte do not carry into the next.
     */
    private byte pendingByte;
    private PaletteColorMatcher colorMatcher;
    /**
     * Largest index that fits in bitsPerPixel bits, e.g. 15 for 4 bits; larger matches are
     * replaced by fallbackIndex.
     */
    private int maxIndex;
    /**
     * Shift for the first index of a fresh byte: 4 for 4 bits per pixel, 7 for 1 bit.
     */
    private int shiftStart;

    @Override
    protected void convertRows( byte[] data, int blockOffset, int blockCount, int bytePerBlock, int blockHeight, byte[] output, int outputOffset, int blockStride ) {
        // Picks the starting shift: with rowGroupCount 2 and bitsPerPixel 4, a quotient of 0 gives
        // restart 1 and shift 4, and a quotient of 1 gives restart 0 and shift 0.
        int rowInGroup = blockCount / rowGroupSize;
        int rowGroupInBlock = rowInGroup % rowGroupCount;
        int restart = rowGroupCount - rowGroupInBlock - 1;
        int restartShift = restart * bitsPerPixel;
        convertBlockDithered( data, blockOffset, blockCount, bytePerBlock, blockHeight, output, outputOffset, blockStride, restartShift );
    }

    @Override
    protected void initialize( )
    {
        super.initialize( );

        // Only depths up to 8 bits demand a palette here.
        if ( bitsPerPixel <= 8 && destinationPalette == null ) {
            throw new ArgumentException( "DestinationColorPalette" );
        }

        this.colorMatcher = new PaletteColorMatcher( this.destinationPalette );
        this.maxIndex = ( 1 << bitsPerPixel ) - 1;
        this.shiftStart = 8 - bitsPerPixel;
    }

    protected void convertBlockDithered( byte[] data, int blockOffset, int blockCount, int bytePerBlock, int blockHeight, byte[] output, int outputOffset, int blockStride, int restartShift ) {
        for ( int row = 0; row < blockHeight; row++ ) {
            int position = blockOffset + rowStride * row;
            int outPos = row * blockStride + outputOffset;
            // Each row restarts at restartShift rather than shiftStart; bytePerBlock is used as
            // the number of 3-byte pixels per row.
            int shift = restartShift;
            int tblOffset = colorTable.getSampleRangeLimitOffset( );
            byte[] tbl = colorTable.getTable( );

            for ( int col = 0; col < bytePerBlock; col++ ) {
                byte y = data[position++];
                byte cb = data[position++];
                byte cr = data[position++];


                // Builds an opaque ARGB value: Y plus each chroma term indexes the range-limit
                // table at its offset, and green's two terms are summed before the 16-bit shift
                // because only cbToGreen carries the rounding half.
                int colorValue = 0xFF << 24
                        | TypeHelper.toInt( tbl[tblOffset + TypeHelper.toInt( y, 6 ) + crToRed[TypeHelper.toInt( cr, 6 )]], 6 ) << 16
                        | TypeHelper.toInt( tbl[tblOffset + TypeHelper.toInt( y, 6 ) + BitMath.shiftRight( cbToGreen[TypeHelper.toInt( cb, 6 )] + crToGreen[TypeHelper.toInt( cr, 6 )], 16 )], 6 ) << 8
                        | TypeHelper.toInt( tbl[tblOffset + TypeHelper.toInt( y, 6 ) + cbToBlue[TypeHelper.toInt( cb, 6 )]], 6 );
                int colorIndex = colorMatcher.getNearestColorIndex( colorValue );

                // An index too wide for the bit depth would spill into neighbouring fields of the
                // packed byte, so it is swapped for fallbackIndex.
                if ( colorIndex > this.maxIndex ) {
                    colorIndex = this.fallbackIndex;
                }

                // ORs the index in at the current shift; with 4 bits the first pixel lands in bits
                // 4-7 and the second in bits 0-3.
                pendingByte = (byte) ( TypeHelper.toInt( pendingByte, 6 ) | TypeHelper.toInt( (byte) ( colorIndex << shift ), 6 ) );
                shift = shift - bitsPerPixel;

                // Flushes once the byte is full (shift 4, then 0, then -4) or at the row's last
                // pixel, so a short row still writes its partial byte with zero low bits.
                if ( shift < 0 || col + 1 == bytePerBlock ) {
                    shift = shiftStart;
                    output[outPos++] = pendingByte;
                    pendingByte = 0;
                }
            }
        }
    }


    @Override
    protected void convertRegion( Rectangle2 region, byte[][] data, int strideOffset, int blockOffset, int blockCount, int bytePerBlock, byte[] output, int outputOffset, int regionWidth, int blockStride ) {
        // Same start-shift rule as convertRows, but taken from blockOffset instead of blockCount.
        int rowInGroup = blockOffset / rowGroupSize;
        int rowGroupInBlock = rowInGroup % rowGroupCount;
        int restart = rowGroupCount - rowGroupInBlock - 1;
        int restartShift = restart * bitsPerPixel;
        // After each region row, byteOffset moves by blockStride minus the region width to the
        // next row's left edge in every plane.
        int nextRowSkip = blockStride - region.getWidth( );
        int byteOffset = strideOffset + region.getLeft( );
        int tblOffset = colorTable.getSampleRangeLimitOffset( );
        byte[] tbl = colorTable.getTable( );
        byte[] yPlane = data[0];
        byte[] cbPlane = data[1];
        byte[] crPlane = data[2];
        int outIndex = 0;
        int max = this.maxIndex;
        int fallback = this.fallbackIndex;
        int bits = bitsPerPixel;
        // Works on local copies of the shared fields inside the loops; output is written from
        // index 0.
        byte pending = this.pendingByte;
        int start = this.shiftStart;

        for ( int row = 0; row < region.getHeight( ); row++ ) {
            int shift = restartShift;

            for ( int col = region.getLeft( ); col < region.getRight( ); col++ ) {
                byte yData = yPlane[byteOffset];
                byte cbData = cbPlane[byteOffset];
                byte crData = crPlane[byteOffset];

                int offset = tblOffset + TypeHelper.toInt( yData, 6 );

                byte red = tbl[offset + crToRed[TypeHelper.toInt( crData, 6 )]];
                byte green = tbl[offset + ( ( cbToGreen[TypeHelper.toInt( cbData, 6 )] + crToGreen[TypeHelper.toInt( crData, 6 )] ) >> 16 )];
                byte blue = tbl[offset + cbToBlue[TypeHelper.toInt( cbData, 6 )]];

                int colorValue = 0xFF << 24 | TypeHelper.toInt( red, 6 ) << 16 | TypeHelper.toInt( green, 6 ) << 8 | TypeHelper.toInt( blue, 6 );
                int colorIndex = colorMatcher.getNearestColorIndex( colorValue );

                if ( colorIndex > max ) {
                    colorIndex = fallback;
                }

                pending = (byte) ( TypeHelper.toInt( pending, 6 ) | TypeHelper.toInt( (byte) ( colorIndex << shift ), 6 ) );
                shift = shift - bits;

                // Here a byte is also flushed when col + 1 equals blockCount, with col counting
                // from the region's left edge.
                if ( shift < 0 || col + 1 == blockCount ) {
                    shift = start;
                    output[outIndex++] = pending;
                    pending = 0;
                }

                byteOffset = byteOffset + 1;
            }
            byteOffset += nextRowSkip;
        }
    }
}
