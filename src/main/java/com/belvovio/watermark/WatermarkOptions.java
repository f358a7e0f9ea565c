package com.belvovio.watermark;

/**
 * The options of one addWatermark call (effects, shape settings, page, context), handed to the
 * strategies that add the watermark. Null options are left out.
 */
final class WatermarkOptions
{
    private final java.util.List<Object> options = new java.util.ArrayList<Object>();

    WatermarkOptions( Object... options )
    {
        for ( Object option : options )
        {
            if ( option != null )
            {
                this.options.add( option );
            }
        }
    }

    /**
     * Gets the first option of the given type, or null when there is none.
     */
    <T> T find( Class<T> type )
    {
        for ( Object option : options )
        {
            if ( type.isInstance( option ) )
            {
                return type.cast( option );
            }
        }
        return null;
    }
}
