package com.belvovio.watermark;

/**
 Represents a shape of a slide that might be a watermark.
 */
public class SlidesShapePossibleWatermark extends ShapePossibleWatermark<SlidesBaseShape>
{
    private final SlidesBaseShape shape;

    SlidesShapePossibleWatermark(SlidesBaseShape shape)
    {
        super(shape, shape.getSlide().getShapes());
        this.shape = shape;
    }

    /**
     Gets the slide to which the shape belongs.
     */
    @Override
    public DocumentPart getParent()
    {
        return shape.getSlide();
    }
}
