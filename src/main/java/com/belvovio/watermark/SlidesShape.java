package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.s.cI;
import com.belvovio.watermark.internal.chart.layout.gM;
import com.belvovio.watermark.internal.chart.layout.hI;

/**
 Represents a shape of a slide: an auto shape or text box, a picture frame, or another drawing
 object.
 */
public class SlidesShape extends SlidesBaseShape implements IRotatableTwoDObject
{
    SlidesShape(hI shape, SlidesBaseSlide slide)
    {
        super(shape, slide);
    }

    /**
     Gets the rotate angle of the shape in degrees.
     */
    @Override
    public final double getRotateAngle()
    {
        return getShape().getRotation();
    }

    /**
     Gets the text of the shape; null for a shape that holds no text frame.
     */
    public final String getText()
    {
        cI autoShape = com.belvovio.watermark.internal.util.TypeUtils.as(getShape(), cI.class);
        return autoShape == null ? null : autoShape.dGk().getText();
    }

    /**
     Sets the text of the shape. A shape that holds no text frame rejects the change.
     */
    public final void setText(String value)
    {
        cI autoShape = com.belvovio.watermark.internal.util.TypeUtils.as(getShape(), cI.class);
        if (autoShape == null)
        {
            ArgumentChecks.rejectTextChange();
        }
        autoShape.dGk().setText(value);
    }

    /**
     Gets the image of a picture frame; null for other shapes.
     */
    public final SlidesWatermarkableImage getImage()
    {
        gM picture = getShape().getPictureFrameImage();
        return picture == null ? null : new SlidesWatermarkableImage(getSlide().getDocument2(), picture);
    }

    /**
     Gets the image of the picture frame, or of the shape's fill.
     */
    @Override
    WatermarkableImage getImage2()
    {
        if (getShape().isPictureFrame())
        {
            return getImage();
        }
        return getImageFillFormat().getBackgroundImage();
    }

    @Override
    String getTextContent()
    {
        return getText();
    }

    @Override
    void setText2(String value)
    {
        setText(value);
    }

    /**
     * A picture frame shows the new image, or leaves the slide when the data is null; any other
     * shape gets the image as its fill, or loses its fill image.
     */
    @Override
    void setImageData(byte[] value)
    {
        if (getShape().isPictureFrame())
        {
            if (value == null)
            {
                getSlide().getShapes().remove(this);
                return;
            }
            getShape().setPictureFrameImage(getSlide().getDocument2().getPresentation().addImage(value));
            return;
        }
        getImageFillFormat().setBackgroundImage(value != null ? new SlidesWatermarkableImage(value) : null);
    }
}
