/*
 * Adapts icon decoding to the ImageIO reader interface. setInput accepts only an ImageInputStream
 * and sets it to little-endian. The first size, type or read query then decodes the whole stream
 * through IcoDecoder.read and caches the resulting list. Every later query is answered from those
 * cached BufferedImages. No metadata is provided.
 */
package com.belvovio.watermark.internal.c.a.ms.core.ico;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class IcoImageReader extends ImageReader
{
    /**
     * Set once decoding succeeds, so later queries reuse the cached list instead of reading the
     * stream again.
     */
    private boolean initialized = false;
    /**
     * Stays empty until init runs; afterwards it holds one decoded image per index.
     */
    List<BufferedImage> images = new ArrayList<>();

    public IcoImageReader(ImageReaderSpi originator)
    {
        super(originator);
    }
    // Decodes all images from the input on first use.
    private void init() throws IOException
    {
        if (!initialized)
        {
            if (input == null)
            {
                throw new IllegalArgumentException("input == null");
            }
            // The cast holds because setInput rejects anything that is not an ImageInputStream.
            images = IcoDecoder.read((ImageInputStream)input);
            initialized = true;
        }
    }
    @Override
    public void setInput(Object input)
    {
        // A null input fails this check too, so it throws instead of clearing the input.
        if (input instanceof ImageInputStream)
        {
            // ICO data is stored little-endian.
            ((ImageInputStream)input).setByteOrder(ByteOrder.LITTLE_ENDIAN);
            super.setInput(input);
            return;
        }
        throw new IllegalArgumentException("Incorrect input type!");
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException
    {
        init();
        return images.size();
    }

    @Override
    public int getWidth(int imageIndex) throws IOException
    {
        init();
        checkIndex(imageIndex);
        return images.get(imageIndex).getWidth();
    }
    /**
     * Valid indexes are 0 to size minus 1; with three images, index 3 throws.
     */
    private void checkIndex(int imageIndex)
    {
        if (!(imageIndex >= 0 && imageIndex < images.size()))
        {
            throw new IllegalArgumentException("index was out of range");
        }
    }
    @Override
    public int getHeight(int imageIndex) throws IOException
    {
        init();
        checkIndex(imageIndex);
        return images.get(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException
    {
        init();
        checkIndex(imageIndex);
        BufferedImage bufferedImage = images.get(imageIndex);
        List<ImageTypeSpecifier> list = new ArrayList<>();
        // Builds the single offered type from the decoded image's own color and sample models.
        list.add(new ImageTypeSpecifier(bufferedImage.getColorModel(), bufferedImage.getSampleModel()));
        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException
    {
        // Returns no metadata, so callers must not expect any.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException
    {
        return null;
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
    {
        BufferedImage bufferedImage;
        init();
        // Unlike the size queries, an index at or past the end returns null here; only a negative
        // index throws.
        if (imageIndex >= 0)
        {
            if (imageIndex >= images.size())
            {
                return null;
            }
            bufferedImage = images.get(imageIndex);
            // Returns the cached instance itself, so param is ignored and repeated reads give the
            // same object.
            return bufferedImage;
        }
        throw new IllegalArgumentException("index was out of range");
    }
}
