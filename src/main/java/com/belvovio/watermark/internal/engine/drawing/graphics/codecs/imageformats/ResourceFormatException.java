package com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

/**
 * Thrown when an image resource of a Photoshop file can't be read or written as it stands.
 */
public class ResourceFormatException extends ImageFormatException
{
    private final ResourceBlock resource;

    public ResourceFormatException( String message, ResourceBlock resource )
    {
        super( message );
        this.resource = resource;
    }

    public ResourceFormatException( String message, ResourceBlock resource, Throwable cause )
    {
        super( message, cause );
        this.resource = resource;
    }

    /**
     * The resource that failed.
     */
    public ResourceBlock getResource()
    {
        return resource;
    }
}
