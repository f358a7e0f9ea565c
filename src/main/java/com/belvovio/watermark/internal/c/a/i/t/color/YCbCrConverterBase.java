/*
 * Holds static fixed-point tables that turn Cb and Cr bytes into colour offsets, plus a
 * range-limit table that subclasses index with Y; initialize must run before conversion.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;

//Base for converters from YCbCr samples; holds the shared fixed-point lookup tables.
public abstract class YCbCrConverterBase extends PixelConverter
{
    static {
        // The static fields below have no initializers, so values assigned here, textually before
        // their declarations, are not reset.
        initTables( );
    }

    private static void initTables( ) {
        int count = 256;

        crToRed = new int[count];
        cbToBlue = new int[count];
        crToGreen = new int[count];
        cbToGreen = new int[count];

        // j is the chroma value minus 128; red and blue terms are rounded and shifted to whole
        // integers, e.g. Cr 255 gives crToRed 178 and Cr 0 gives -179.
        for ( int i = 0, j = -128; i < count; i++, j++ ) {
            //The conversion equations to be implemented are therefore
            //R = Y												+ 1.402 (Cr-128)
            //G = Y - 0.34414 (Cb-128) - 0.71414 (Cr-128)
            //B = Y + 1.772 (Cb-128)

            crToRed[i] = ( ( toFixed14( 1.402 ) * j ) + 32768 ) >> 16;
            cbToBlue[i] = ( ( toFixed14( 1.772 ) * j ) + 32768 ) >> 16;

            // Green terms stay scaled by 65536 and only cbToGreen holds the 32768 rounding half,
            // so callers must add both and then shift right by 16.
            crToGreen[i] = -toFixed14( 0.71414 ) * j;
            cbToGreen[i] = -toFixed14( 0.34414 ) * j + 32768;
        }
    }

    static int[] crToRed;
    static int[] cbToBlue;
    static int[] crToGreen;
    static int[] cbToGreen;
    SampleRangeTable colorTable;

    @Override
    protected void initialize( ) {
        this.colorTable = SampleRangeTableFactory.create( );
    }

    private static int toFixed14( double value ) {
        // Scales by 65536 and adds 0.5 before conversion, giving a 16.16 fixed-point value.
        return TypeHelper.toInt( value * ( (Integer) ( 1 << 16 ) ).doubleValue( ) + 0.5, 14 );
    }
}
