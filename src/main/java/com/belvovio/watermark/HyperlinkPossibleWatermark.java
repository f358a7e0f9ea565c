package com.belvovio.watermark;

/**
 * Represents the hyperlink of a shape or chart which might be a watermark. Its text is the
 * address the link leads to; its place is that of the content which holds it.
 */
public class HyperlinkPossibleWatermark extends PossibleWatermark
{
    private final PossibleWatermark owner;
    private final ICellsHyperlinkContainer container;

    HyperlinkPossibleWatermark( PossibleWatermark owner, ICellsHyperlinkContainer container )
    {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public DocumentPart getParent()
    {
        return owner.getParent();
    }

    @Override
    public double getWidth()
    {
        return owner.getWidth();
    }

    @Override
    public double getHeight()
    {
        return owner.getHeight();
    }

    @Override
    public double getX()
    {
        return owner.getX();
    }

    @Override
    public double getY()
    {
        return owner.getY();
    }

    @Override
    public double getRotateAngle()
    {
        return owner.getRotateAngle();
    }

    @Override
    public int getUnitOfMeasurement()
    {
        return owner.getUnitOfMeasurement();
    }

    /**
     * Gets the address of the hyperlink; null when there is none.
     */
    @Override
    public String getText()
    {
        return container.getHyperlink();
    }

    @Override
    public void setText( String value )
    {
        container.setHyperlink( value );
    }

    /**
     * Removes the hyperlink; the content which held it stays.
     */
    @Override
    void remove()
    {
        container.setHyperlink( null );
    }
}
