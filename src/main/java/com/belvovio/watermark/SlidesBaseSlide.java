package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.cT;

/**
 Represents the Slide of the slides document (presentation).
 */
public abstract class SlidesBaseSlide extends DocumentPart {
    private final SlidesDocument document;
    private final StrategyManager<Integer> strategyManager;

    /**
     Gets a collection of shapes.
     */
    private SlidesShapeCollection shapes;

    public final SlidesShapeCollection getShapes() {
        // Built on first access and then cached, so later calls return the same collection
        // instance.
        if (shapes == null) {
            shapes = new SlidesShapeCollection(getSlideData().dHw(), this);
        }
        return shapes;
    }

    /**
     Gets a collection of charts.
     */
    private SlidesChartCollection charts;

    public final SlidesChartCollection getCharts() {
        // Built lazily and cached like getShapes, from the same slide shape source.
        if (charts == null) {
            charts = new SlidesChartCollection(getSlideData().dHw(), this);
        }
        return charts;
    }

    /**
     Gets the image fill format of the slide.
     */
    private SlidesImageFillFormat imageFillFormat;

    public final SlidesImageFillFormat getImageFillFormat() {
        return imageFillFormat;
    }

    private void setImageFillFormat(SlidesImageFillFormat value) {
        imageFillFormat = value;
    }

    /**
     Gets the info about the slide.
     */
    private cT slideData;

    final cT getSlideData() {
        return slideData;
    }

    private void setSlideData(cT value) {
        slideData = value;
    }

    /**
     Gets a slides document to which this slide belongs.
     */
    final SlidesDocument getDocument2() {
        return document;
    }

    /**
     Gets the width of the slide in the document units.
     */
    double getWidth() {
        // Width and height come from the document, so every slide of one document reports the same
        // size.
        return document.getSlideWidth();
    }

    /**
     Gets the height of the slide in the document units.
     */
    double getHeight() {
        return document.getSlideHeight();
    }

    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesBaseSlide} class.
     */
    /*package-private*/
    SlidesBaseSlide(SlidesDocument parent, StrategyManager<Integer> strategyManager, cT slide) {
        super(parent, strategyManager);
        // The parent and manager go to the base class and are also kept here, typed for
        // slide-specific use.
        this.document = parent;
        this.strategyManager = strategyManager;
        this.setSlideData(slide);
        // Unlike shapes and charts, the slide fill format is created eagerly in the constructor.
        this.setImageFillFormat(new SlidesSlideImageFillFormat(this.getSlideData().dHC(), document));
    }

    /**
     * Takes a shape that a watermark added to the slide into the shapes, when they were read, at
     * its place in the drawing order.
     */
    final void onShapeAdded(com.belvovio.watermark.internal.chart.layout.hI shape) {
        if (shapes != null) {
            shapes.addShape(new SlidesShape(shape, this), shape.getZOrderPosition());
        }
    }

    /**
     Adds the watermark to the slide. Uses the specified shape settings.

     @param watermark     The watermark to add.
     @param shapeSettings The shape settings.
     */
    public final void addWatermark(Watermark watermark, SlidesShapeSettings shapeSettings) {
        // Every add method routes through the strategy manager with this slide as the target. Only
        // the options differ.
        this.strategyManager.addWatermark(this, watermark, new WatermarkOptions(shapeSettings));
    }

    /**
     Adds the image watermark to the slide. Uses the specified watermarking options.

     @param watermark     The watermark to add.
     @param effects       The image effects.
     @param shapeSettings The shape settings.
     */
    public final void addImageWatermark(ImageWatermark watermark, SlidesImageEffects effects, SlidesShapeSettings shapeSettings) {
        WatermarkOptions settingsOptions = new WatermarkOptions(effects, shapeSettings);
        this.strategyManager.addWatermark(this, watermark, settingsOptions);
    }

    /**
     Adds the image watermark to the slide. Uses the specified watermarking options.

     @param watermark The watermark to add.
     @param effects   The image effects.
     */
    public final void addImageWatermark(ImageWatermark watermark, SlidesImageEffects effects) {
        // Passes null shape settings; the strategy manager receives them in the options as they
        // are.
        addImageWatermark(watermark, effects, null);
    }

    /**
     Adds the text watermark to the slide. Uses the specified watermarking options.

     @param watermark     The watermark to add.
     @param effects       The text effects.
     @param shapeSettings The shape settings.
     */
    public final void addTextWatermark(TextWatermark watermark, SlidesTextEffects effects, SlidesShapeSettings shapeSettings) {
        WatermarkOptions settingsOptions = new WatermarkOptions(effects, shapeSettings);
        this.strategyManager.addWatermark(this, watermark, settingsOptions);
    }

    /**
     Adds the text watermark to the slide. Uses the specified watermarking options.

     @param watermark The watermark to add.
     @param effects   The text effects.
     */
    public final void addTextWatermark(TextWatermark watermark, SlidesTextEffects effects) {
        // Passes null shape settings, like the image overload.
        addTextWatermark(watermark, effects, null);
    }
}
