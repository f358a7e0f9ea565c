/*
 * Holds a detached copy of bullet settings that copyFrom reads from any BulletInfoReader and that
 * the getters hand back as stored, except getChar and getColor, which convert the stored short and
 * Color2 on the way out. The hard-font and hard-color flags and the BulletHolder copy are filled
 * only when the source is another snapshot or a BulletListStyle.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;

public class BulletFormatSnapshot implements BulletInfoReader {
	private ParagraphFormatSnapshot ownerFormat;
	byte type;
	/**
	 * hardFont and hardColor hold 1 when set and 0 otherwise, and isHardFontSet and isHardColorSet
	 * test for exactly 1.
	 */
	byte hardFont;
	byte hardColor;
	short character;
	private FontDefaults bulletColorValue;
	float height;
	Color2 colorHolder = new Color2();
	short numberedStartWith;
	byte numberedStyle;
	BulletHolder bulletHolderCopy;

	@Override
	public byte getType() {
		return type;
	}

	@Override
	public char getChar() {
		return (char) TypeUtils.extractBits(character, 7);
	}

	@Override
	public FontDefinition getFont() {
		return bulletColorValue;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public short getNumberedBulletStartWith() {
		return numberedStartWith;
	}

	@Override
	public byte getNumberedBulletStyle() {
		return numberedStyle;
	}

	@Override
	public Color getColor() {
		return Color2.toAwtColor(getColorHolder());
	}

	Color2 getColorHolder() {
		return colorHolder;
	}

	BulletHolder getBulletHolderCopy() {
		return bulletHolderCopy;
	}

	boolean isHardColorSet() {
		return hardColor == 1;
	}

	boolean isHardFontSet() {
		return hardFont == 1;
	}

	BulletFormatSnapshot(ParagraphFormatSnapshot ownerFormat) {
		this.ownerFormat = ownerFormat;
	}

	final void copyFrom(BulletInfoReader source) {
		type = source.getType();
		character = (short) source.getChar();
		// The cast requires the source font to be a FontDefaults; any other FontDefinition fails
		// here with a ClassCastException.
		bulletColorValue = (FontDefaults) source.getFont();
		height = source.getHeight();
		Color2.fromAwtColor(source.getColor()).copyTo(colorHolder);
		numberedStartWith = source.getNumberedBulletStartWith();
		numberedStyle = source.getNumberedBulletStyle();
		// For any other source type, the two flags and bulletHolderCopy keep the values they held
		// before this call.
		if (TypeUtils.isInstanceOf(source, BulletFormatSnapshot.class)) {
			hardFont = (byte) (((BulletFormatSnapshot) source)
					.isHardFontSet() ? 1 : 0);
			hardColor = (byte) (((BulletFormatSnapshot) source)
					.isHardColorSet() ? 1 : 0);
			// The copied holder is owned by this snapshot, while the BulletListStyle branch below
			// passes a null owner and builds from the style's format instead.
			bulletHolderCopy = new BulletHolder(this,
					((BulletFormatSnapshot) source).getBulletHolderCopy());
		} else if (TypeUtils.isInstanceOf(source, BulletListStyle.class)) {
			hardFont = (byte) (((BulletListStyle) source)
					.isBulletHardFont() ? 1 : 0);
			hardColor = (byte) (((BulletListStyle) source)
					.isBulletHardColor() ? 1 : 0);
			bulletHolderCopy = new BulletHolder(null,
					((BulletListStyle) source).getStyleFormat());
		}
	}
}
