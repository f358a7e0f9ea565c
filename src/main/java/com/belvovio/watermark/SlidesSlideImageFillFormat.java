package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.cO;

/**
 Contains properties, which describes fill format of image as background of Slide.
*/
public class SlidesSlideImageFillFormat extends SlidesImageFillFormat {
    private final cO background;

    /**
     * The base class gets background.dGQ(). The background itself is kept so the setter can change
     * its type.
     */
    SlidesSlideImageFillFormat(cO background, SlidesDocument document) {
        super(background.dGQ(), document);
        this.background = background;
    }

    /**
     Gets the background image.

     @return SlidesWatermarkableImage
     */
    @Override
    public SlidesWatermarkableImage getBackgroundImage() {
        return super.getBackgroundImage();
    }

    /**
     Sets the background image.

     @param value Image
     */
    @Override
    public void setBackgroundImage(SlidesWatermarkableImage value) {
        // The type is set to 1 before delegating, so every assignment changes it, including a null
        // value.
        background.setType((byte) 1);
        super.setBackgroundImage(value);
    }
}
