package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.ShapeImageData;

/**
 * Represents an image of a shape in a Microsoft Word document that can be watermarked.
 */
public class WordsWatermarkableImage extends WatermarkableImage
{
    /**
     * The picture of the shape the image is written to; null while the image belongs to no shape.
     */
    private ShapeImageData imageData;
    private byte[] bytes;

    /**
     * Creates an image of the contents that no document holds yet; setting it as the image of a
     * shape puts it into the shape's document.
     *
     * @param imageData The contents of the image.
     */
    public WordsWatermarkableImage(byte[] imageData)
    {
        super(null);
        ArgumentChecks.checkNotNull("imageData", imageData);
        this.bytes = imageData;
    }

    WordsWatermarkableImage(WordsDocument document, ShapeImageData imageData, byte[] bytes)
    {
        super(document);
        this.imageData = imageData;
        this.bytes = bytes;
    }

    /**
     * The image no longer writes to the shape's picture; it keeps its contents.
     */
    final void detachFrom(ShapeImageData shapeImageData)
    {
        if (imageData == shapeImageData)
        {
            imageData = null;
        }
    }

    /**
     * Writes the contents into the shape's picture, which the image then writes its changes to.
     */
    final void writeTo(ShapeImageData shapeImageData)
    {
        try
        {
            shapeImageData.setImageBytes(bytes);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        imageData = shapeImageData;
    }

    @Override
    void setRawBytes(byte[] value)
    {
        bytes = value;
        if (imageData != null)
        {
            writeTo(imageData);
        }
    }

    @Override
    byte[] getRawBytes()
    {
        return bytes;
    }
}
