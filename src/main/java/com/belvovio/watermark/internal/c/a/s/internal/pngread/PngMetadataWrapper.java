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

    public PngMetadataWrapper( IIOMetadata metadata )
    {
        super( metadata.isStandardMetadataFormatSupported(), metadata.getNativeMetadataFormatName(), null,
                metadata.getExtraMetadataFormatNames(), null );
        this.metadata = metadata;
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
