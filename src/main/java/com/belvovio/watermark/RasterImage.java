package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.c;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Q;
import com.belvovio.watermark.internal.drawing.graphics.aj;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * An image decoded by the imaging engine, on which watermarks are drawn: the content of an image
 * document, an image of a document, or a blank canvas that an image watermark is rendered on.
 */
final class RasterImage implements Disposable
{
    private Q sourceImage;
    private byte[] content;
    private ContentHelper contentHelper;

    /**
     * Decodes the bytes; content that is no image the engine reads gives an image without source
     * (getImage() is null).
     */
    RasterImage( byte[] data )
    {
        content = data;
        sourceImage = tryLoad( data );
    }

    /**
     * Decodes the stream from its current position to its end.
     */
    RasterImage( Stream stream )
    {
        this( ContentHelper.readAllBytes( stream ) );
    }

    /**
     * A transparent canvas of the size, saved as PNG.
     */
    RasterImage( int width, int height )
    {
        sourceImage = new aj( new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB ), Q.FORMAT_PNG );
    }

    private static Q tryLoad( byte[] data )
    {
        try
        {
            return Q.u( new java.io.ByteArrayInputStream( data ) );
        }
        catch ( IllegalArgumentException e )
        {
            return null;
        }
    }

    /**
     * Tells the image format of the content from its first bytes, read from the stream's position.
     */
    static long detectFormat( Stream stream )
    {
        byte[] head = new byte[64];
        int count = 0;
        int read;
        while ( count < head.length && ( read = stream.read( head, count, head.length - count ) ) > 0 )
        {
            count += read;
        }
        return Q.detectFormat( java.util.Arrays.copyOf( head, count ) );
    }

    /**
     * Gets the decoded image whatever its kind; null when the content is no image.
     */
    Q getSourceImage()
    {
        return sourceImage;
    }

    /**
     * Gets the image as a raster image; null when the content is no image or a vector image.
     */
    aj getImage()
    {
        return sourceImage instanceof aj ? (aj) sourceImage : null;
    }

    /**
     * Gets the pixels; null when the image has none of its own (a vector image).
     */
    BufferedImage getRaster()
    {
        aj image = getImage();
        return image == null ? null : image.getBufferedImage();
    }

    int getWidth()
    {
        return sourceImage.getWidth();
    }

    int getHeight()
    {
        return sourceImage.getHeight();
    }

    /**
     * Gets the encoded image: the content as read, or the image as saved since it was changed.
     */
    ContentHelper getContent()
    {
        if ( contentHelper == null )
        {
            if ( content == null )
            {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                save( buffer );
                content = buffer.toByteArray();
            }
            contentHelper = new ContentHelper( new MemoryStream( content ), true );
        }
        return contentHelper;
    }

    /**
     * Rasterizes the image as the PNG options say. A raster image gives a PNG of its pixels; a
     * vector image (EMF, WMF) is played on a page of the options' size, over the options'
     * background colour.
     */
    RasterImage convert( com.belvovio.watermark.internal.c.a.i.o.k options )
    {
        aj raster = getImage();
        com.belvovio.watermark.internal.c.a.i.o.q vector = options.getVectorRasterizationOptions();
        BufferedImage source;
        if ( raster != null )
        {
            source = raster.getBufferedImage();
        }
        else if ( sourceImage instanceof com.belvovio.watermark.internal.fileformat.metafile.H )
        {
            source = ( (com.belvovio.watermark.internal.fileformat.metafile.H) sourceImage ).render(
                    pageSize( vector.getPageWidth(), sourceImage.getWidth() ), pageSize( vector.getPageHeight(), sourceImage.getHeight() ) );
        }
        else if ( sourceImage instanceof com.belvovio.watermark.internal.c.a.i.ff.metafile.i )
        {
            source = ( (com.belvovio.watermark.internal.c.a.i.ff.metafile.i) sourceImage ).render(
                    pageSize( vector.getPageWidth(), sourceImage.getWidth() ), pageSize( vector.getPageHeight(), sourceImage.getHeight() ) );
        }
        else
        {
            throw new UnsupportedOperationException( "The image is neither a raster nor a metafile." );
        }
        int type = options.getColorType() == 4 || options.getColorType() == 6 ? BufferedImage.TYPE_INT_ARGB
                : BufferedImage.TYPE_INT_RGB;
        BufferedImage pixels = new BufferedImage( source.getWidth(), source.getHeight(), type );
        Graphics2D graphics = pixels.createGraphics();
        try
        {
            if ( raster == null && vector != null && vector.getBackgroundColor() != null
                    && !vector.getBackgroundColor().isEmpty() )
            {
                graphics.setColor( vector.getBackgroundColor().toAwtColor() );
                graphics.fillRect( 0, 0, pixels.getWidth(), pixels.getHeight() );
            }
            graphics.drawImage( source, 0, 0, null );
        }
        finally
        {
            graphics.dispose();
        }
        return new RasterImage( new aj( pixels, Q.FORMAT_PNG ) );
    }

    /**
     * The page size the options give, or the image's own where they give none.
     */
    private static int pageSize( float option, int own )
    {
        return option > 0 ? Math.round( option ) : Math.max( 1, own );
    }

    private RasterImage( Q image )
    {
        sourceImage = image;
    }

    /**
     * Draws the watermark on the image, on every frame of a multi-frame image.
     */
    void addWatermark( Watermark watermark )
    {
        if ( sourceImage instanceof c )
        {
            for ( aj frame : ( (c) sourceImage ).bfh() )
            {
                drawWatermark( frame, watermark );
            }
        }
        else
        {
            drawWatermark( getImage(), watermark );
        }
        changed();
    }

    /**
     * Marks the image as changed, so that its content is encoded again.
     */
    void changed()
    {
        content = null;
        if ( contentHelper != null )
        {
            contentHelper.dispose();
            contentHelper = null;
        }
    }

    /**
     * Draws a watermark on an image, the image being the page and one pixel its unit. An image
     * of indexed, grey or packed pixels is first turned into RGB (with alpha where it has alpha),
     * so that the watermark keeps its colours.
     */
    static void drawWatermark( aj image, Watermark watermark )
    {
        BufferedImage pixels = image.getBufferedImage();
        int type = pixels.getType();
        if ( type != BufferedImage.TYPE_INT_ARGB && type != BufferedImage.TYPE_INT_RGB
                && type != BufferedImage.TYPE_3BYTE_BGR && type != BufferedImage.TYPE_4BYTE_ABGR )
        {
            BufferedImage converted = new BufferedImage( pixels.getWidth(), pixels.getHeight(),
                    pixels.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB );
            Graphics2D graphics = converted.createGraphics();
            try
            {
                graphics.drawImage( pixels, 0, 0, null );
            }
            finally
            {
                graphics.dispose();
            }
            pixels = converted;
            image.setBufferedImage( pixels );
        }
        ShapeGeometry geometry = watermark.createLayout( new ImagePageLayout( pixels.getWidth(), pixels.getHeight() ) );
        Graphics2D graphics = pixels.createGraphics();
        try
        {
            geometry.draw( graphics );
        }
        finally
        {
            graphics.dispose();
        }
    }

    /**
     * Writes the image in its own format (every frame of a multi-frame image).
     */
    void save( OutputStream stream )
    {
        sourceImage.save( stream );
    }

    @Override
    public void dispose()
    {
        if ( sourceImage != null )
        {
            sourceImage.dispose();
        }
        if ( contentHelper != null )
        {
            contentHelper.dispose();
        }
    }

    /**
     * An image as a page: its pixel size, in pixels (unit 0).
     */
    private static final class ImagePageLayout extends PageLayout
    {
        private final int width;
        private final int height;

        ImagePageLayout( int width, int height )
        {
            this.width = width;
            this.height = height;
        }

        @Override
        double getWidth()
        {
            return width;
        }

        @Override
        double getHeight()
        {
            return height;
        }

        @Override
        int getUnitOfMeasurement()
        {
            return 0;
        }
    }
}
