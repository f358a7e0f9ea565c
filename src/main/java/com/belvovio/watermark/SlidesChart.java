package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.dk;

/**
 Represents the chart of the Slide.
 */
public class SlidesChart extends SlidesBaseShape {
    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesChart} class.

     @param chart An info about the chart.
     @param slide A slide to which the chart belongs.
     */
    /*package-private*/
    SlidesChart(dk chart, SlidesBaseSlide slide) {
        super(chart, slide);
    }

    /**
     Gets the image from the shape fill.

     Returns the fill image from the shape if exists; otherwise null.
     */
    @Override
    WatermarkableImage getImage2() {
        // Charts expose their fill image. Text members keep the adapter defaults, so text changes
        // on a chart are rejected.
        return getImageFillFormat().getBackgroundImage();
    }
}
