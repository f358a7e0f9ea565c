package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.hI;

/**
 Represents the shape of the Slide.
 */
public abstract class SlidesBaseShape extends ShapeSearchAdapter implements ISlidesHyperlinkContainer, ITwoDObject {

    /**
     Gets the Slide to which this shape belongs.
     */
    private SlidesBaseSlide slide;

    public final SlidesBaseSlide getSlide() {
        return slide;
    }

    private void setSlide(SlidesBaseSlide value) {
        slide = value;
    }

    /**
     Gets the image fill format of the shape.
     */
    private SlidesImageFillFormat imageFillFormat;

    public final SlidesImageFillFormat getImageFillFormat() {
        return imageFillFormat;
    }

    private void setImageFillFormat(SlidesImageFillFormat value) {
        imageFillFormat = value;
    }

    /**
     Gets name of the shape.
     */
    public final String getName() {
        return getShape().getName();
    }

    /**
     Gets the alternative text of the shape.

     Sets empty string if null is assigned to this property.
     */
    public final String getAlternativeText() {
        return getShape().getAlternativeText();
    }

    /**
     * Null is turned into an empty string, so the shape never receives a null alternative text.
     */
    public final void setAlternativeText(String value) {
        if (value == null) {
            value = com.belvovio.watermark.internal.system.Strings.Empty;
        }

        getShape().setAlternativeText(value);
    }

    /**
     Gets X coordinate of the shape in document units.
     */
    @Override
    public final double getX() {
        return (double) getShape().getX();
    }

    /**
     Sets X coordinate of the shape in document units.
     */
    public final void setX(double value) {
        // Coordinates and sizes are stored as float, so a double loses precision, e.g. 0.1 reads
        // back as 0.10000000149011612.
        getShape().setX((float) value);
    }

    /**
     Gets Y coordinate of the shape in document units.
     */
    @Override
    public final double getY() {
        return (double) getShape().getY();
    }

    /**
     Sets Y coordinate of the shape in document units.
     */
    public final void setY(double value) {
        getShape().setY((float) value);
    }

    /**
     Gets width of the shape in document units.
     */
    @Override
    public final double getWidth() {
        return (double) getShape().getWidth();
    }

    /**
     Sets width of the shape in document units.

     @param value A value that specifies the width of the shape in document units.
     */
    public final void setWidth(double value) {
        // A negative size is rejected before anything is changed. The same applies in setHeight.
        ArgumentChecks.checkNotLessThan("value", value, 0.0);
        // Autofit is turned off before the new size is set. setHeight does the same.
        disableAutofit(getShape());
        getShape().setWidth((float) value);
    }

    /**
     Gets height of the shape in document units.
     */
    @Override
    public final double getHeight() {
        return (double) getShape().getHeight();
    }

    /**
     Sets height of the shape in document units.

     @param value A value that specifies the height of the shape in document units.
     */
    public final void setHeight(double value) {
        ArgumentChecks.checkNotLessThan("value", value, 0.0);
        disableAutofit(getShape());
        getShape().setHeight((float) value);
    }

    /**
     Gets unique numeric identifier of the shape.
     */
    public final long getId() {
        return (long) getShape().getUniqueId();
    }

    /**
     Gets the z-order position of the shape within the slide.
     */
    public final int getZOrderPosition() {
        return (int) getShape().getZOrderPosition();
    }

    /**
     Gets the info about the shape.
     */
    private hI shape;

    final hI getShape() {
        return shape;
    }

    private void setShape(hI value) {
        shape = value;
    }

    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesBaseShape} class.

     @param shape An info about the shape.
     @param slide A slide to which the shape belongs.
     */
    /*package-private*/
    SlidesBaseShape(hI shape, SlidesBaseSlide slide) {
        // Only the shape is checked. The slide must not be null either, since its document is read
        // below.
        ArgumentChecks.checkNotNull("shape", shape);

        this.setShape(shape);
        this.setSlide(slide);
        // The fill format is built once, from the shape's fill data and the slide's document.
        this.setImageFillFormat(new SlidesImageFillFormat(shape.dGQ(), slide.getDocument2()));
    }

    /**
     Retrieves the hyperlink url for the specified action type.

     @param actionType The hyperlink action type.
     @return The hyperlink url.
     */
    @Override
    public final String getHyperlink(int actionType) {
        return HyperlinkAccessor.getHyperlink(getShape(), actionType);
    }

    /**
     Sets the hyperlink url for the specified action type.

     @param actionType The hyperlink action type.
     @param url        The hyperlink url.
     */
    @Override
    public final void setHyperlink(int actionType, String url) {
        // The accessor takes the url before the action type, the reverse of this method's order.
        HyperlinkAccessor.setHyperlink(getShape(), url, actionType);
    }

    private void disableAutofit(hI shape) {
        // Only shapes of the auto-shape type carry an autofit setting; other shapes are left
        // untouched.
        com.belvovio.watermark.internal.c.a.s.cI autoShape = com.belvovio.watermark.internal.util.TypeUtils.as(shape,
                com.belvovio.watermark.internal.c.a.s.cI.class);
        if (autoShape != null) {
            autoShape.dGk().dRU().setAutofitType((byte) 0);
        }
    }
}
