/*
 * Adapts icon encoding to the ImageIO writer interface with two paths. write encodes a single
 * image at once. The sequence path collects images between prepareWriteSequence and
 * endWriteSequence, then encodes them together as one file. Output must be an ImageOutputStream,
 * which is switched to little-endian. Every metadata method returns null.
 */
package com.belvovio.watermark.internal.c.a.ms.core.ico;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class IcoImageWriter extends ImageWriter
{

    /**
     * Together with images, this holds the open sequence's state; reset and endWriteSequence clear
     * both.
     */
    private boolean sequenceOpen = false;
    List<BufferedImage> images;

    public IcoImageWriter(ImageWriterSpi provider)
    {
        super(provider);
    }
    @Override
    public void setOutput(Object output)
    {
        if (output instanceof ImageOutputStream)
        {
            // ICO data is stored little-endian.
            ((ImageOutputStream)output).setByteOrder(ByteOrder.LITTLE_ENDIAN);
            super.setOutput(output);
            return;
        }
        throw new IllegalArgumentException("Illegal output type!");
    }
    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
    {
        return null;
    }


    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
    {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return null;
    }

    @Override
    public boolean canWriteSequence()
    {
        // Returning true lets ImageIO callers use the prepare, write-to-sequence and end calls.
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException
    {
        // Requires setOutput first, because endWriteSequence writes to that output.
        if (getOutput() == null)
        {
            throw new IllegalStateException("Output is not set.");
        }
        sequenceOpen = true;
        // A fresh list per sequence keeps images from an earlier sequence out of the new file.
        images = new ArrayList<>();
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException
    {
        if (image == null)
        {
            throw new IllegalArgumentException("image == null!");
        }
        if (!sequenceOpen)
        {
            throw new IllegalStateException("prepareWriteSequence() was not invoked!");
        }
        // The rendered image must be a BufferedImage; any other RenderedImage makes this cast
        // throw ClassCastException.
        images.add((BufferedImage)image.getRenderedImage());
    }

    // Writes all collected images as one icon file.
    @Override
    public void endWriteSequence() throws IOException
    {
        // Flushing after encoding pushes any buffered bytes to the underlying stream.
        IcoEncoder.write(images, (ImageOutputStream)output);
        ((ImageOutputStream)output).flush();
        // Closes the sequence, so writeToSequence throws until prepareWriteSequence is called
        // again.
        sequenceOpen = false;
        images = null;
    }

    @Override
    public void reset()
    {
        super.reset();
        sequenceOpen = false;
        images = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException
    {
        // Encodes the one image straight away through the single-image overload; streamMetadata
        // and param are ignored, and the image must be a BufferedImage.
        IcoEncoder.write((BufferedImage)image.getRenderedImage(), (ImageOutputStream)getOutput());
        ((ImageOutputStream)output).flush();
    }
}
