package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureData;

import java.io.IOException;

/**
 * A picture of a presentation, which picture frames, picture fills and backgrounds show.
 */
public final class gM
{
    private final PictureData pictureData;

    gM(PictureData pictureData)
    {
        this.pictureData = pictureData;
    }

    /**
     * Gets the picture data of the format's library.
     */
    public PictureData getPictureData()
    {
        return pictureData;
    }

    /**
     * Gets the picture file content.
     */
    public byte[] getBinaryData()
    {
        if (pictureData instanceof XSLFPictureData)
        {
            // A picture part read from the file is replaced in the package by a new part when its
            // data is written, while the picture data keeps the part it was read with.
            PackagePart part = ((XSLFPictureData) pictureData).getPackagePart();
            try
            {
                PackagePart current = part.getPackage().getPart(part.getPartName());
                if (current != null && current != part)
                {
                    try (java.io.InputStream stream = current.getInputStream())
                    {
                        return org.apache.poi.util.IOUtils.toByteArray(stream);
                    }
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
        return pictureData.getData();
    }

    /**
     * Replaces the picture content; every shape and background that shows this picture shows the
     * new one.
     *
     * @param data The new picture file content.
     */
    public void replaceImage(byte[] data)
    {
        try
        {
            pictureData.setData(data);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two picture objects are equal when they stand for the same picture.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof gM && ((gM) obj).pictureData == pictureData;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(pictureData);
    }
}
