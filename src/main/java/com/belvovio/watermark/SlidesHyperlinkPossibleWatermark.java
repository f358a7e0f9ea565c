package com.belvovio.watermark;

/**
 Represents a hyperlink of a slide's shape that might be a watermark: its text is the url, its
 place the shape's.
 */
public class SlidesHyperlinkPossibleWatermark extends TwoDObjectPossibleWatermark
{
    private final SlidesBaseShape shape;
    private final int actionType;

    SlidesHyperlinkPossibleWatermark(SlidesBaseShape shape, int actionType)
    {
        super(shape);
        this.shape = shape;
        this.actionType = actionType;
    }

    /**
     Gets the slide to which the hyperlink belongs.
     */
    @Override
    public DocumentPart getParent()
    {
        return shape.getSlide();
    }

    /**
     Gets the url of the hyperlink.
     */
    @Override
    public String getText()
    {
        return shape.getHyperlink(actionType);
    }

    /**
     Sets the url of the hyperlink; null or empty removes it.
     */
    @Override
    public void setText(String value)
    {
        shape.setHyperlink(actionType, value);
    }

    /**
     * Removes the hyperlink; the shape stays.
     */
    @Override
    void remove()
    {
        shape.setHyperlink(actionType, null);
    }
}
