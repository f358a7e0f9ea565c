package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * The metadata of a PNG image as the reader hands it out: it holds the platform's PNG metadata and
 * answers through it, and {@link #unwrap()} gives that metadata back to a writer.
 */
public class PngMetadataWrapper extends IIOMetadata
{
    private final IIOMetadata metadata;

    private HeaderReadChunk header;

    private PaletteReadChunk palette;

    private TransparencyReadChunk transparency;

    private PhysChunk physicalSize;

    public PngMetadataWrapper( IIOMetadata metadata )
    {
        super( metadata.isStandardMetadataFormatSupported(), metadata.getNativeMetadataFormatName(), null,
                metadata.getExtraMetadataFormatNames(), null );
        this.metadata = metadata;
    }

    /**
     * The metadata and the chunks read from the stream: the header, and the palette, transparency
     * and physical size chunks where the stream holds them (else null).
     */
    public PngMetadataWrapper( IIOMetadata metadata, HeaderReadChunk header, PaletteReadChunk palette,
            TransparencyReadChunk transparency, PhysChunk physicalSize )
    {
        this( metadata );
        this.header = header;
        this.palette = palette;
        this.transparency = transparency;
        this.physicalSize = physicalSize;
    }

    public HeaderReadChunk getHeader()
    {
        return header;
    }

    public PaletteReadChunk getPalette()
    {
        return palette;
    }

    public TransparencyReadChunk getTransparency()
    {
        return transparency;
    }

    /**
     * The resolution as [dpiX, dpiY]; [-1.0, -1.0] without a pHYs chunk in metres.
     */
    public double[] getDpi()
    {
        if ( physicalSize == null )
            return new double[] { -1.0, -1.0 };
        return physicalSize.getPhysicalSize();
    }

    /**
     * The metadata this wraps.
     */
    public IIOMetadata unwrap()
    {
        return metadata;
    }

    @Override
    public boolean isReadOnly()
    {
        return metadata.isReadOnly();
    }

    @Override
    public Node getAsTree( String formatName )
    {
        return metadata.getAsTree( formatName );
    }

    @Override
    public void mergeTree( String formatName, Node root ) throws IIOInvalidTreeException
    {
        metadata.mergeTree( formatName, root );
    }

    @Override
    public void reset()
    {
        metadata.reset();
    }
}
