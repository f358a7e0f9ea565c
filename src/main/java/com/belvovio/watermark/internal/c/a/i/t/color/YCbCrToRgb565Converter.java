/*
 * Converts rows of packed YCbCr triples to two bytes per pixel with 5 bits per channel. It builds
 * the same 16.16 lookup table as the 24-bit converter, clamps each channel to 0..255, scales it to
 * 0..31 and writes the 16-bit value low byte first.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.util.TypeHelper;

public class YCbCrToRgb565Converter extends YCbCrConverterBase
{

    protected double kr = 0.299;
    protected double kg = 0.587;
    protected double kb = 0.114;

    protected int[] lookupTable;

    public YCbCrToRgb565Converter( ) {
        // Runs after field initializers, so the default weights are in force; later changes to kr,
        // kg or kb are not picked up.
        initTables( );
    }

    private void initTables( ) {
        double b = kb * ( 2 - 2 * kb ) / kg;
        double a = kr * ( 2 - 2 * kr ) / kg;
        double j = 2 - 2 * kr;
        double k = 2 - 2 * kb;
        int range = 256;
        this.lookupTable = new int[7 * 256];

        for ( int i = 0; i < range; i++ ) {
            //16.16 fixed-point terms:
            //Red =		Y + 2(1-kr)*(Cr-128)
            //Green =	Y - kb(2-2kb)/kg*(Cb-128) - kr(2-2kr)/kg*(Cr-128)
            //Blue =	Y + 2(1-kb)*(Cb-128)

            lookupTable[0 + i] = 65536 * i;
            lookupTable[256 + i] = 65536 * i;
            lookupTable[512 + i] = 65536 * i;
            lookupTable[768 + i] = toFixed14( j ) * ( i - 128 );
            lookupTable[1024 + i] = -toFixed14( b ) * ( i - 128 );
            lookupTable[1280 + i] = -toFixed14( a ) * ( i - 128 );
            lookupTable[1536 + i] = toFixed14( k ) * ( i - 128 );
        }
    }

    private static int toFixed14( double value ) {
        return TypeHelper.toInt( value * ( (Integer) ( 1 << 16 ) ).doubleValue( ) + 0.5, 14 );
    }

    @Override
    protected void convertRows( byte[] data, int blockOffset, int blockCount, int bytePerBlock, int blockHeight, byte[] output, int outputOffset, int blockStride ) {
        int t = 0;
        int Y, Cb, Cr;
        int R, G, B;
        int offset;
        int index;
        int maxRange = 255;
        int min = 0;

        for ( int row = 0; row < blockHeight; row++ ) {
            // The input row starts at blockOffset plus row times rowStride and the output row at
            // outputOffset plus row times blockStride; bytePerBlock is used as the pixel count per
            // row.
            offset = blockOffset + rowStride * row;
            index = row * blockStride + outputOffset;
            for ( int col = 0; col < bytePerBlock; col++ ) {
                // Each pixel takes 3 input bytes and yields 2 output bytes.
                t = 3 * col + offset;
                Y = TypeHelper.toInt( data[t++], 6 );
                Cb = TypeHelper.toInt( data[t++], 6 );
                Cr = TypeHelper.toInt( data[t++], 6 );

                R = ( lookupTable[Y + 0] + lookupTable[Cr + 768] ) >> 16;
                G = ( lookupTable[Y + 256] + lookupTable[Cb + 1024] + lookupTable[Cr + 1280] ) >> 16;
                B = ( lookupTable[Y + 512] + lookupTable[Cb + 1536] ) >> 16;

                if ( R < min ) {
                    R = min;
                } else if ( R > maxRange ) {
                    R = maxRange;
                }

                if ( G < min ) {
                    G = min;
                } else if ( G > maxRange ) {
                    G = maxRange;
                }

                if ( B < min ) {
                    B = min;
                } else if ( B > maxRange ) {
                    B = maxRange;
                }

                // 255 / 31 is about 8.226, so with 0.5 added, 128 maps to 16.
                double divideRange = maxRange / 31.0;
                B = TypeHelper.toInt( B / divideRange + 0.5, 14 ) & 0x1F;
                G = ( TypeHelper.toInt( G / divideRange + 0.5, 14 ) & 0x1F ) << 5;
                // Red takes bits 10-14, green 5-9 and blue 0-4; bit 15 stays zero.
                R = ( TypeHelper.toInt( R / divideRange + 0.5, 14 ) & 0x1F ) << 10;


                int colorValue = R | G | B;
                // Low byte first: R = G = B = 128 gives 0x4210, written as 0x10 then 0x42.
                output[index++] = (byte) ( colorValue & 0xFF );
                output[index++] = (byte) ( ( colorValue & 0xFF00 ) >> 8 );
            }
        }
    }
}
