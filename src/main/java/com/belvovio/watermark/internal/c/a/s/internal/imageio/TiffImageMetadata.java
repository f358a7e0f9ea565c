/*
 * Exposes one frame of a loaded multi-frame image through the image I/O metadata interface by
 * pairing the whole image with a frame index. The metadata is read-only: merging throws, no tree
 * is produced, and reset drops the image and sets the index to -1. Fetching the current frame
 * indexes into the image's frame array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageio;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImage;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

@SuppressWarnings("WeakerAccess")
class TiffImageMetadata extends IIOMetadata
{
    private TiffImage images;
    private int imageIndex = -1;

    private TiffImageMetadata()
    {
    }

    TiffImageMetadata(TiffImage images, int imageIndex)
    {
        this.images = images;
        this.imageIndex = imageIndex;
    }

    public static TiffImageMetadata create()
    {
        return new TiffImageMetadata();
    }

    public TiffImage getImages()
    {
        return this.images;
    }

    /** The image the frame belongs to, whose byte order its file header gives. */
    public TiffImage getHeader()
    {
        return this.images;
    }

    /**
     * Fails on an instance made by create or cleared by reset, because the image is null and the
     * index is -1 there.
     */
    public TiffFrame getCurrentImage()
    {
        return this.images.getFrames()[this.imageIndex];
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public Node getAsTree(String formatName)
    {
        return null;
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException
    {
        throw new InvalidOperationException("Metadata is readonly");
    }

    @Override
    public void reset()
    {
        this.images = null;
        this.imageIndex = -1;
    }
}
