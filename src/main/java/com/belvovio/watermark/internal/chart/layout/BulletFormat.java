/*
 * Holds a bullet's symbol, size and font for the part that owns it. Only a change of symbol is
 * reported, through the change notifier given at construction; setSize stores its value without
 * notifying.
 */
package com.belvovio.watermark.internal.chart.layout;

public class BulletFormat implements CellCollection, BulletInterface
{
    private CellCollection parent;
    private ChartSeriesType changeNotifier;
    private FontInfo fontInfo = new FontInfo();
    FillPair bulletFont;

    @Override
    public int getSymbol()
    {
        return symbol;
    }

    @Override
    public void setSymbol(int value)
    {
        // Setting the same symbol again does nothing, so no notification fires.
        if (symbol != value)
        {
            symbol = value;
            changeNotifier.notifyChanged();
        }
    }
    /**
     * Stays -1 until a symbol is set.
     */
    int symbol = -1;

    @Override
    public PartDefault getFont()
    {
        return bulletFont;
    }

    int size;

    @Override
    public int getSize()
    {
        return size;
    }

    @Override
    public void setSize(int value)
    {
        size = value;
    }

    BulletFormat(CellCollection parent, ChartSeriesType changeNotifier)
    {
        this.parent = parent;
        this.changeNotifier = changeNotifier;
        // The bullet font is created with this format passed to it.
        bulletFont = new FillPair(this);
    }

    FontInfo getFontInfo()
    {
        return fontInfo;
    }

    /**
     * The part holding this one, as getOwner gives it.
     */
    @Override
    public CellCollection getParent() {
        return getOwner();
    }

    @Override
    public CellCollection getOwner()
    {
        return parent;
    }
}
