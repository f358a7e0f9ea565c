package com.belvovio.watermark;

/**
 Represents the background image of the Slide.
 */
public class SlidesBackgroundPossibleWatermark extends PossibleWatermark {
    private final SlidesBaseSlide slide;

    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesBackgroundPossibleWatermark} class.

     @param slide A slide for which the background watermark is specifying.
     */
    /*package-private*/
    SlidesBackgroundPossibleWatermark(SlidesBaseSlide slide) {
        // The slide must not be null; every image member reads its fill format.
        this.slide = slide;
    }

    /**
     Gets a slide or job to which this watermark belongs.
     */
    @Override
    public DocumentPart getParent() {
        return slide;
    }

    /**
     Gets watermark width in document units.
     */
    @Override
    public double getWidth() {
        // The background image is stretched over the whole slide.
        return this.getSize().getWidth();
    }

    /**
     Gets watermark height in document units.
     */
    @Override
    public double getHeight() {
        return this.getSize().getHeight();
    }

    /**
     Gets the size of the background: the size of the slide.
     */
    private Dimensions getSize() {
        return new Dimensions(slide.getWidth(), slide.getHeight());
    }

    /**
     Gets X coordinate of the watermark.
     Zero for the background images.
     */
    @Override
    public double getX() {
        // X, Y and rotate angle are fixed at 0 for every background.
        return 0;
    }

    /**
     Gets Y coordinate of the watermark.
     Zero for the background images.
     */
    @Override
    public double getY() {
        return 0;
    }

    /**
     Gets a rotate angle of the watermark in degrees.
     Zero for the background images.
     */
    @Override
    public double getRotateAngle() {
        return 0;
    }

    /**
     Gets the unit of measurement of the watermark.
     */
    @Override
    public int getUnitOfMeasurement() {
        return 0;
    }

    /**
     Gets the background image of the slide.
     */
    @Override
    WatermarkableImage getImage() {
        return slide.getImageFillFormat().getBackgroundImage();
    }

    /**
     Sets the new image data. When data is null then picture is removed.

     @param value The new image data.
     */
    @Override
    void setImageData(byte[] value) {
        // Null data clears the background, the same as remove(). Other data is wrapped in a new
        // SlidesWatermarkableImage.
        slide.getImageFillFormat().setBackgroundImage(value != null ? new SlidesWatermarkableImage(value) : null);
    }

    /**
     Removes this watermark.
     */
    @Override
    void remove() {
        // Only the fill image is cleared; the slide itself stays.
        slide.getImageFillFormat().setBackgroundImage(null);
    }
}
