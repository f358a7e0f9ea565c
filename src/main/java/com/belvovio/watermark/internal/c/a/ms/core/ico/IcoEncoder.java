package com.belvovio.watermark.internal.c.a.ms.core.ico;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images as an icon file: the ICONDIR header, one directory entry for each image and the
 * images as PNG streams (which an icon entry may hold in place of a bitmap). An entry's width and
 * height are bytes, 0 standing for 256, so images larger than 256 pixels are refused.
 */
final class IcoEncoder
{
    private IcoEncoder()
    {
    }

    static void write(BufferedImage image, ImageOutputStream output) throws IOException
    {
        write(Collections.singletonList(image), output);
    }

    static void write(List<BufferedImage> images, ImageOutputStream output) throws IOException
    {
        byte[][] streams = new byte[images.size()][];
        for (int i = 0; i < streams.length; i++)
        {
            BufferedImage image = images.get(i);
            if (image.getWidth() > 256 || image.getHeight() > 256)
            {
                throw new IIOException("Icon images are at most 256 by 256 pixels.");
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            if (!ImageIO.write(image, "png", png))
            {
                throw new IIOException("The image cannot be written as PNG.");
            }
            streams[i] = png.toByteArray();
        }
        output.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        output.writeShort(0);
        output.writeShort(1);
        output.writeShort(streams.length);
        long offset = 6 + 16L * streams.length;
        for (int i = 0; i < streams.length; i++)
        {
            BufferedImage image = images.get(i);
            IcoDirectoryEntry entry = new IcoDirectoryEntry();
            entry.width = image.getWidth();
            entry.height = image.getHeight();
            entry.bitCount = 32;
            entry.sizeInBytes = streams[i].length;
            entry.fileOffset = (int) offset;
            entry.write(output);
            offset += streams[i].length;
        }
        for (byte[] stream : streams)
        {
            output.write(stream);
        }
    }
}
