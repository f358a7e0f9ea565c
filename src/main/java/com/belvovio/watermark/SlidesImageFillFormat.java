package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptFillFormat;
import com.belvovio.watermark.internal.chart.layout.gM;

/**
 Contains properties, which describe the image fill format of a shape, a chart or a slide
 background.
 */
public class SlidesImageFillFormat
{
    private final PptFillFormat fillFormat;
    private final SlidesDocument document;

    SlidesImageFillFormat(PptFillFormat fillFormat, SlidesDocument document)
    {
        this.fillFormat = fillFormat;
        this.document = document;
    }

    /**
     Gets the fill image; null when the fill shows no image.

     @return SlidesWatermarkableImage
     */
    public SlidesWatermarkableImage getBackgroundImage()
    {
        gM picture = fillFormat.getPicture();
        return picture == null ? null : new SlidesWatermarkableImage(document, picture);
    }

    /**
     Sets the fill image; null removes it. An image made from data is added to the presentation and
     belongs to it from then on; an image of another presentation is rejected.

     @param value The image.
     */
    public void setBackgroundImage(SlidesWatermarkableImage value)
    {
        if (value == null)
        {
            fillFormat.setPicture(null);
            return;
        }
        value.attachTo(document);
        if (value.getImage() == null)
        {
            value.setImage(document.getPresentation().addImage(value.getImageData()));
        }
        fillFormat.setPicture(value.getImage());
    }
}
