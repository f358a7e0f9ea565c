package com.belvovio.watermark;

/**
 Represents the two-dimension object which might be a watermark.
 */
public abstract class ShapePossibleWatermark<T extends ShapeSearchAdapter & ITwoDObject>
        extends TwoDObjectPossibleWatermark {

    /**
     * Kept with its full type T so the adapter methods are reachable. The super constructor
     * receives the same object.
     */
    private final T shape2;

    private final RemoveOnlyListBase<T> shapes;

    /**
     Creates a new instance of the {@link com.belvovio.watermark.ShapePossibleWatermark} class.

     @param shape      A Shape. This object has to implement the
                       {@link com.belvovio.watermark.ITwoDObject} interface.
     @param shapeCollection A shape collection which is an owner for the shape.
     */
    ShapePossibleWatermark(T shape, RemoveOnlyListBase<T> shapeCollection) {
        super(shape);
        shape2 = shape;
        shapes = shapeCollection;
    }

    /**
     Gets the rotate angle of the watermark in degrees.
     For shapes without rotation, the value is zero.
     */
    public double getRotateAngle() {
        // Shapes that are not IRotatableTwoDObject report 0 degrees.
        IRotatableTwoDObject rotatable = com.belvovio.watermark.internal.util.TypeUtils.as(shape2, IRotatableTwoDObject.class);
        return rotatable != null ? rotatable.getRotateAngle() : 0;
    }

    /**
     Gets the text fragments.
     */
    public FormattedTextFragmentCollection getFormattedTextFragments() {
        // Falls back to the base implementation when the shape gives no fragments.
        if (shape2.getTextFragments() != null)
            return shape2.getTextFragments();
        return super.getFormattedTextFragments();
    }

    /**
     Gets the watermark text.
     */
    public String getText() {
        return shape2.getTextContent();
    }

    /**
     Sets the watermark text.

     @param value The watermark text.
     */
    public void setText(String value) {
        // The base adapter rejects text changes; only adapters that override setText2 accept new
        // text.
        shape2.setText2(value);
    }

    @Override
    WatermarkableImage getImage() {
        return shape2.getImage2();
    }

    /**
     Sets the new image data. When data is null then picture is removed.

     @param value The new image data.
     */
    @Override
    void setImageData(byte[] value) {
        shape2.setImageData(value);
    }

    @Override
    void remove() {
        // Removal goes through the owning collection, so the shape leaves the collection it was
        // found in.
        shapes.remove(shape2);
    }
}
