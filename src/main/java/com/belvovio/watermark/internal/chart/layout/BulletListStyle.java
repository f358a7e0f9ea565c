/*
 * Holds the bullet settings of one paragraph level and merges, resolves and compares them.
 * applyStyle layers a BulletFormatWrapper over the current values, treating -1, NaN and null as
 * not set so that earlier values survive. applyFormat and resolveFont then settle the color, the
 * nested style format and the font against a ColorContext, and getFont stays null until
 * resolveFont has run. isSameStyle compares the resulting state field by field.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;

class BulletListStyle extends Element2 implements BulletProperties
{
	@Override
	public byte getType()
	{
		return type;
	}

	@Override
	public char getChar()
	{
		return TypeUtils.toChar(bulletChar, 7);
	}

	@Override
	public FontDefinition getFont()
	{
		return resolvedFont;
	}

	@Override
	public float getHeight()
	{
		return height;
	}

	@Override
	public short getNumberedBulletStartWith()
	{
		return numberedStartWith;
	}

	@Override
	public byte getNumberedBulletStyle()
	{
		return numberedStyle;
	}

	@Override
	public Color getColor()
	{
		return Color2.toAwtColor(getColorFormat());
	}

	byte type;

	short bulletChar;

	FontDefaults fontSource;
	/**
	 * Set only by resolveFont, from fontSource or the default font; copyFrom leaves it unchanged.
	 */
	private FontDefaults resolvedFont;

	float height;

	short numberedStartWith;

	byte numberedStyle;

	ColorEffectiveData colorFormat = new ColorEffectiveData(this);

	StyleFormat styleFormat = new StyleFormat();

	boolean bulletHardColor;

	boolean bulletHardFont;


	Color2 getColorFormat()
	{
		return colorFormat.getColor();
	}


	StyleFormat getStyleFormat()
	{
		return styleFormat;
	}


	boolean isBulletHardColor()
	{
		return bulletHardColor;
	}


	boolean isBulletHardFont()
	{
		return bulletHardFont;
	}


	/**
	 * A type of 0 means no bullet, and every other type counts as a bullet.
	 */
	boolean hasBullet()
	{
		if (getType() == 0)
		{
			return false;
		}
		return true;
	}

	BulletListStyle(CharFormat cellCollection)
	{
	}


	// Copies the settings of another style
	void copyFrom(BulletListStyle pSource)
	{
		this.type = pSource.type;
		this.bulletChar = pSource.bulletChar;
		this.fontSource = pSource.fontSource;
		this.height = pSource.height;
		this.numberedStartWith = pSource.numberedStartWith;
		this.numberedStyle = pSource.numberedStyle;
		this.colorFormat.copyFrom(pSource.colorFormat);

		this.styleFormat.copyFrom(pSource.styleFormat);

		this.bulletHardColor = pSource.bulletHardColor;
		this.bulletHardFont = pSource.bulletHardFont;
	}


	void applyStyle(BulletFormatWrapper source)
	{
		// Runs Element2's own handling of the wrapper first, before the bullet fields below are
		// overridden.
		super.applyStyleObject(source);

		// A frame shape owner with no actual font turns the bullet off, but an explicit type in
		// the wrapper, tested next, overrides this.
		if (TypeUtils.isInstanceOf(source.getOwner(), FrameShape.class) &&
				!source.hasActualFont())
		{
			this.type = 0;
		}

		if (source.getType() != -1)
		{
			this.type = source.getType();
		}

		if (source.getBulletSymbol().getCharacter() != -1)
		{
			this.bulletChar = source.getBulletSymbol().getCharacter();
		}

		if (source.getFont() != null)
		{
			this.fontSource = (FontDefaults)source.getFont();
		}


		// Height uses NaN rather than -1 as its not-set marker.
		if (!FloatExtensions.
				isNaN(
						source.getHeight()))
		{
			this.height = source.getHeight();
		}

		if (source.getNumberedBulletStartWith() != -1)
		{
			this.numberedStartWith = source.getNumberedBulletStartWith();
		}

		if (source.getNumberedBulletStyle() != -1)
		{
			this.numberedStyle = source.getNumberedBulletStyle();
		}



		// The color is taken only when the wrapper's bullet format has a color type other than -1,
		// and that format is cast to ColorFormat here.
		if (source.getBulletFormat().getColorType() != -1)
		{

			this.colorFormat.setColorFormat((ColorFormat)
					source.getBulletFormat());
		}

		if (source.getBulletHolder().getStyle() != null)
		{
			this.styleFormat.copyFrom(
					source.getBulletHolderCopy());
		}

		// These flags are tri-state in the wrapper: -1 keeps the current value, 1 sets true and
		// any other value sets false.
		if (source.isBulletHardColor() != -1)
		{
			this.bulletHardColor = source.isBulletHardColor() == 1;
		}

		if (source.isBulletHardFont() != -1)
		{
			this.bulletHardFont = source.isBulletHardFont() == 1;
		}
	}


	@Override
	void applyFormat(ColorContext colorContext, ShapeListener listener)
	{
		// With a hard bullet color, the color format gets a listener built from nulls instead of
		// the caller's, while the nested style format always gets the caller's listener.
		ShapeListener bulletListener =
				(bulletHardColor == true)
						? new ShapeListener(null, null)
						: listener;

		colorFormat.applyFormat(colorContext, bulletListener);

		styleFormat.applyFormat(colorContext, listener);

	}


	@Override
	void resolveFont(ColorContext colorContext)
	{
		// Without a context there is no font collection, so FontDefaults.DEFAULT is used; the
		// nested style format is resolved in both cases.
		if (colorContext != null)
		{
			resolvedFont = fontSource.resolve(colorContext.getFontCollection());
		}
		else
		{
			resolvedFont = FontDefaults.DEFAULT;
		}

		styleFormat.resolveFont(colorContext);
	}


	boolean isSameStyle(BulletListStyle source)
	{
		if (source == null)
		{
			return false;
		}

		// Fonts are compared after resolution, so two styles that have not been resolved match on
		// font; height is compared with CoreUtils.floatEquals.
		return this.type == source.type
				&& this.bulletChar == source.bulletChar
				&& CoreUtils.objectEquals(resolvedFont, source.resolvedFont)
				&& CoreUtils.floatEquals(this.height, source.height)
				&& this.numberedStartWith == source.numberedStartWith
				&& this.numberedStyle == source.numberedStyle
				&& this.colorFormat.isEqual(source.colorFormat)
				&& this.styleFormat.isEqual(source.styleFormat)
				&& this.bulletHardColor == source.bulletHardColor
				&& this.bulletHardFont == source.bulletHardFont;
	}


	@Override
	boolean isEqualTo(Element2 element)
	{
		// The cast requires the other element to be a BulletListStyle.
		return isSameStyle((BulletListStyle)element);
	}

	@Override
	void applyStyleObject(Object style)
	{
		applyStyle((BulletFormatWrapper)style);
	}

	@Override
	void assignFrom(Element2 element)
	{
		copyFrom((BulletListStyle)element);
	}
}
