package com.belvovio.watermark;

/**
 * Represents an image of a spreadsheet (a picture, a chart's background, a header's or footer's
 * picture, a worksheet's background) that can be watermarked. Watermarked data is written back
 * to the place the image came from.
 */
public class CellsWatermarkableImage extends WatermarkableImage
{
    private byte[] data;
    private final java.util.function.Consumer<byte[]> target;

    /**
     * Creates an image that belongs to no spreadsheet yet, from its data (PNG, JPEG, BMP, GIF,
     * TIFF, EMF or WMF), to be put into one.
     *
     * @param imageData The image data.
     */
    public CellsWatermarkableImage( byte[] imageData )
    {
        super( null );
        ArgumentChecks.checkNotNull( "imageData", imageData );
        this.data = imageData;
        this.target = null;
    }

    CellsWatermarkableImage( Document document, byte[] imageData, java.util.function.Consumer<byte[]> target )
    {
        super( document );
        this.data = imageData;
        this.target = target;
    }

    @Override
    void setRawBytes( byte[] value )
    {
        if ( target != null )
        {
            target.accept( value );
        }
        data = value;
    }

    @Override
    byte[] getRawBytes()
    {
        return data;
    }
}
