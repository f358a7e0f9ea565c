package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents the shape style info of the autoshape.
 */
public class ShapeStyle implements CellCollection, ShapeStyleInfo
{
    private DrawingObject theme;

    private long version;

	private ColorFormat lineStyleRef;

	private ColorFormat fillStyleRef;

	private ColorFormat effectStyleRef;

	private ColorFormat fontStyleRef;

	private long lineStyleCode;

	private long fillStyleCode;

	private long effectStyleIndex;

	private byte fontCollectionIndex;

    /**
     * Gets the line style reference.
     */
    @Override
    public IColorFormat getLineStyleRef()
    {
        return lineStyleRef;
    }

    /**
     * Gets the line style index.
     */
    @Override
    public int getLineStyleIndex()
    {
        return TypeUtils.extractBits(lineStyleCode, 10);
    }

    /**
     * Sets the line style index.
     */
    @Override
    public void setLineStyleIndex(int value)
    {
        // Each setter bumps the version, so a change can be detected by comparing version numbers.
        lineStyleCode = TypeUtils.toUInt32(value, 8);
        markModified();
    }

    /**
     * Gets the fill style reference.
     */
    @Override
    public IColorFormat getFillStyleRef()
    {
        return fillStyleRef;
    }

    /**
     * Gets or sets the fill style index.
     */
    @Override
    public short getFillStyleIndex()
    {
        // Masked codes of 1000 or more carry a negative index; the % 1000 strips that offset
        // before the sign is applied.
        short index = TypeUtils.toShort(TypeUtils.toUInt32(fillStyleCode, 10) % 1000, 10);

        if (TypeUtils.toUInt32(fillStyleCode, 10) < 1000)
        {
            return index;
        }
        else
        {
            return (short)(-index);
        }
    }

    @Override
    public void setFillStyleIndex(short value)
    {
        if (value < 0)
        {
            // A negative index is stored as 1000 minus the value, e.g. -5 becomes 1005, which the
            // getter reads back as -5.
            fillStyleCode = TypeUtils.toUInt32(1000 - value, 9);
        }
        else
        {
            fillStyleCode = TypeUtils.toUInt32(value, 7);
        }

        markModified();
    }

    /**
     * Gets the effect style reference.
     */
    @Override
    public IColorFormat getEffectStyleRef()
    {
        return effectStyleRef;
    }

    /**
     * Gets or sets the effect style index.
     */
    @Override
    public long getEffectStyleIndex()
    {
        return effectStyleIndex;
    }

    @Override
    public void setEffectStyleIndex(long value)
    {
        effectStyleIndex = value;
        markModified();
    }

    /**
     * Gets the font style reference.
     */
    @Override
    public IColorFormat getFontStyleRef()
    {
        return fontStyleRef;
    }

    /**
     * Gets or sets the font collection index.
     */
    @Override
    public byte getFontCollectionIndex()
    {
        return fontCollectionIndex;
    }

    @Override
    public void setFontCollectionIndex(byte value)
    {
        fontCollectionIndex = value;
        markModified();
    }


	/**
	 * Each style reference is created with this style as its owner; theme must not be null for
	 * getTheme to work.
	 */
	ShapeStyle(DrawingObject theme)
	{
		this.theme = theme;
		lineStyleRef = new ColorFormat(this);
		fillStyleRef = new ColorFormat(this);
		effectStyleRef = new ColorFormat(this);
		fontStyleRef = new ColorFormat(this);
	}


    ColorContext getTheme()
	{
		return theme.getColorContext();
	}


	/**
	 * The part holding this one, as getSourceObject gives it.
	 */
	@Override
	public CellCollection getParent() {
		return getSourceObject();
	}

	@Override
	public CellCollection getSourceObject() {
        return theme;
    }

    /**
     * Called by every setter; the fields set in the constructor do not count as changes.
     */
    private void markModified()
    {
        version++;
    }
}
