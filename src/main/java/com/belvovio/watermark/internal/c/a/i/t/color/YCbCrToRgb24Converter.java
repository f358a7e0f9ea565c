/*
 * Converts packed YCbCr byte triples to three bytes per pixel in R, G, B order, using its own
 * 16.16 fixed-point lookup table built from the luma weights kr, kg and kb instead of the shared
 * static tables.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.util.TypeHelper;

public class YCbCrToRgb24Converter extends YCbCrConverterBase
{
    protected double kr = 0.299;
    protected double kg = 0.587;
    protected double kb = 0.114;

    protected int[] lookupTable;

    public YCbCrToRgb24Converter( ) {
        // Instance field initializers have already run here, so the table uses the default
        // weights; changing kr, kg or kb later does not rebuild it.
        initTables( );
    }

    private void initTables( ) {
        // With the default weights b is about 0.3441, a about 0.7141, j 1.402 and k 1.772, the
        // usual green, red and blue chroma coefficients.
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
        int Y, Cb, Cr;
        int R, G, B;
        int maxRange = 255;
        int min = 0;
        int index = 0;

        // Covers all of data from index 0 and writes output from index 0; offsets and strides are
        // not read.
        for ( int i = 0; i < data.length; i += 3 ) {
            Y = TypeHelper.toInt( data[i], 6 );
            Cb = TypeHelper.toInt( data[i + 1], 6 );
            Cr = TypeHelper.toInt( data[i + 2], 6 );

            // Sums the scaled terms, shifts by 16, then clamps to 0..255; e.g. Y 100 with Cr 255
            // gives 100 + 178 = 278 for red, clamped to 255.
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

            output[index++] = (byte) R;
            output[index++] = (byte) G;
            output[index++] = (byte) B;
        }
    }
}
