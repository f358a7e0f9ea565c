/*
 * Represents an image part whose raw bytes come from a subclass through getRawBytes. Height and
 * width are decoded from those bytes on first use and then cached. addWatermark refuses images
 * that have no parent, and attachTo binds an image to one document only. rasterize returns the
 * image as a raster, converting the two recognized source image types and returning null for any
 * other.
 */
package com.belvovio.watermark;

/**
 * Class that represents an image that can be watermarked.
 */
public abstract class WatermarkableImage extends DocumentPart
{

    /**
     * Cache filled by ensureSizeLoaded. A zero width or height counts as not yet loaded, so an
     * image that decodes to a zero size is decoded again on every call.
     */
    private FillPair imageSize = new FillPair();

    public final int getHeight()
    {
        ensureSizeLoaded();
        return imageSize.getHeight();
    }

    public final int getWidth()
    {
        ensureSizeLoaded();
        return imageSize.getWidth();
    }


    @Override
    public void addWatermark( Watermark watermark )
    {

        // Throws DetachedImageException until attachTo or setParent has given the image a parent.
        if ( getParent() == null )
            throw new DetachedImageException();

        super.addWatermark( watermark );
    }

    /**
     * Gets the image bytes.
     */
    public final byte[] getBytes()
    {
        return getRawBytes();
    }

    WatermarkableImage( Document document )
    {
        super( document,
                new StrategyManager<Integer>()
                        .register( Integer.valueOf( 0 ), new ImageWatermarkStrategy(), true )
                        .register( Integer.valueOf( 0 ), new Base3(), true )
        );
    }

    abstract void setRawBytes( byte[] value );

    abstract byte[] getRawBytes();

    final void attachTo( Document document )
    {
        // The first document passed becomes the parent. A later call with a different document
        // throws, while passing the same document again is allowed.
        if ( getParent() == null )
            setParent( document );

        if ( document != getParent() )
            throw new com.belvovio.watermark.internal.dotnet.ms.system.U( "Image belongs to another document." );
    }

    final RasterImage rasterize()
    {
        RasterImage image = new RasterImage( getRawBytes() );
        // Bytes that already decode to a raster are returned as they are; only other source types
        // go through conversion.
        if ( image.getRaster() != null )
            return image;

        com.belvovio.watermark.internal.c.a.i.o.q options;
        if ( com.belvovio.watermark.internal.util.TypeUtils.is( image.getSourceImage(),
                com.belvovio.watermark.internal.fileformat.metafile.H.class ) )
        {
            options = new com.belvovio.watermark.internal.c.a.i.o.t();
        }
        else if ( com.belvovio.watermark.internal.util.TypeUtils.is( image.getSourceImage(),
                com.belvovio.watermark.internal.c.a.i.ff.metafile.i.class ) )
        {
            options = new com.belvovio.watermark.internal.c.a.i.o.d();
        }
        else
        {
            // Unrecognized source types are disposed and give null, so callers must handle a null
            // result.
            image.dispose();
            return null;
        }

        options.g( com.belvovio.watermark.internal.c.a.i.f.aWK().aZu() );
        options.setPageWidth( image.getWidth() );
        options.setPageHeight( image.getHeight() );

        com.belvovio.watermark.internal.c.a.i.o.k header = new com.belvovio.watermark.internal.c.a.i.o.k();
        header.setColorType( 6 );
        header.a( options );

        RasterImage rasterImage = image.convert( header );

        // The source image is disposed once converted; only the returned raster stays in use.
        image.dispose();
        return rasterImage;
    }

    private void ensureSizeLoaded()
    {
        if ( imageSize.getWidth() == 0 || imageSize.getHeight() == 0 )
        {
            com.belvovio.watermark.internal.c.a.s.internal.io.Stream byteArrayStream =
                    new com.belvovio.watermark.internal.io.MemoryStream( getRawBytes() );
            // Nested finally blocks dispose the decoded image and then the stream, even when
            // decoding or reading the size throws.
            try
            {
                com.belvovio.watermark.internal.drawing.graphics.Q image =
                        com.belvovio.watermark.internal.drawing.graphics.Q.u( byteArrayStream.toInputStream() );
                try
                {
                    imageSize = new FillPair( image.getWidth(), image.getHeight() );
                }
                finally
                {
                    if ( image != null )
                    {
                        image.dispose();
                    }
                }
            }
            finally
            {
                if ( byteArrayStream != null )
                {
                    byteArrayStream.dispose();
                }
            }
        }
    }
}
