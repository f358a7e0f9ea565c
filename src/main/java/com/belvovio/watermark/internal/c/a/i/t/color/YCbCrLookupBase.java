/*
 * Builds in initialize one int table of eight 256-entry segments, each holding a byte value times
 * a JFIF RGB-to-YCbCr coefficient scaled by 65536 and truncated, e.g. 0.299 becomes 19595.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

abstract class YCbCrLookupBase extends PixelConverter
{
    protected int[] table;

    @Override
    protected void initialize( ) {
        this.table = new int[8 * 256];
        for ( int i = 0; i <= 255; i++ ) {
            table[0 + i] = toFixed14( 0.299 ) * i;
            table[256 + i] = toFixed14( 0.587 ) * i;
            table[512 + i] = ( toFixed14( 0.114 ) * i ) + 32768;
            table[768 + i] = -toFixed14( 0.16874 ) * i;
            table[1024 + i] = -toFixed14( 0.33126 ) * i;
            // Adds 128 << 16 (8388608) to center chroma, plus just under one half for rounding.
            table[1280 + i] = ( toFixed14( 0.5 ) * i ) + 8388608 + 32768 - 1;
            table[1536 + i] = -toFixed14( 0.41869 ) * i;
            table[1792 + i] = -toFixed14( 0.08131 ) * i;
        }
    }

    private static int toFixed14( double value ) {
        return (int) ( value * ( (Integer) ( 1 << 16 ) ).doubleValue( ) + 0.5 );
    }
}
