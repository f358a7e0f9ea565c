package com.belvovio.watermark;

/**
 Represents the background image of the chart.
 */
public class SlidesChartBackgroundPossibleWatermark extends TwoDObjectPossibleWatermark {
    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesChartBackgroundPossibleWatermark} class.

     @param chart A chart for which the background watermark is specifying.
     */
    /*package-private*/
    SlidesChartBackgroundPossibleWatermark(SlidesChart chart) {
        // The chart is passed to the base class as the 2D object and is also kept here for its
        // slide and fill format.
        super(chart);
        this.chart = chart;
    }

    /**
     Gets a slide or job to which this watermark belongs.
     */
    @Override
    public DocumentPart getParent() {
        // The parent is the slide holding the chart, not the chart itself.
        return this.chart.getSlide();
    }

    /**
     Gets a rotate angle of the watermark in degrees.

     @return A rotate angle of the watermark in degrees.
     */
    @Override
    public double getRotateAngle() {
        // Always 0, whatever rotation the chart has.
        return 0;
    }

    private final SlidesChart chart;

    /**
     Gets the unit of measurement of the watermark.
     */
    @Override
    public int getUnitOfMeasurement() {
        // Reports unit 1, while a slide background reports 0.
        return 1;
    }

    /**
     Gets the background image of the chart.

     @return The watermark image.
     */
    @Override
    WatermarkableImage getImage() {
        return chart.getImageFillFormat().getBackgroundImage();
    }

    /**
     Sets the new image data. When data is null then picture is removed.

     @param value The new image data.
     */
    @Override
    void setImageData(byte[] value) {
        // Null data clears the background, the same as remove().
        chart.getImageFillFormat().setBackgroundImage(value != null ? new SlidesWatermarkableImage(value) : null);
    }

    /**
     Removes the watermark.
     */
    @Override
    void remove() {
        chart.getImageFillFormat().setBackgroundImage(null);
    }
}
