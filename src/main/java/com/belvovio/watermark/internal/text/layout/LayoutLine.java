package com.belvovio.watermark.internal.text.layout;

import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

/**
 * One line that a LineLayout broke off: its java.awt.font.TextLayout, its top within the layout
 * box, and its place in the box. Lines are aligned within the box width by the format's
 * alignment (0 near, 1 center, 2 far, mirrored for right-to-left text); an unbounded width aligns
 * them on the given point. Vertical text is placed in the quarter-turned space that the layout's
 * rotation gives.
 */
public final class LayoutLine {

	/**
	 * Widths at or above this count as unbounded.
	 */
	private static final float NO_LIMIT = 999999f;

	/**
	 * The slant of a synthesized oblique face.
	 */
	private static final double OBLIQUE_SHEAR = -0.17;

	private final TextLayout textLayout;
	private final TextLayout altTextLayout;
	private final LineLayout owner;
	private final float offset;
	private final String text;

	public LayoutLine(TextLayout textLayout, TextLayout altTextLayout, LineLayout owner, float offset) {
		this.textLayout = textLayout;
		this.altTextLayout = altTextLayout;
		this.owner = owner;
		this.offset = offset;
		int start = owner.getLineStart();
		String segment = owner.currentSegment != null ? owner.currentSegment : "";
		int end = Math.min(segment.length(), start + textLayout.getCharacterCount());
		this.text = start <= end ? segment.substring(start, end) : "";
	}

	public TextLayout getTextLayout() {
		return textLayout;
	}

	/**
	 * The top of the line within the layout box.
	 */
	public float getOffset() {
		return offset;
	}

	public String getText() {
		return text;
	}

	public float getAscent() {
		return textLayout.getAscent();
	}

	public float getDescent() {
		return textLayout.getDescent();
	}

	/**
	 * The advance of the line (without a measured trailing space where the layout drops it), with
	 * the padding that non-typographic layout adds.
	 */
	public float getWidth() {
		return owner.adjustedWidth(measuredLayout().getAdvance());
	}

	/**
	 * Draws the line with its top-left layout corner at (x, y).
	 */
	public void draw(Graphics2D graphics, float x, float y) {
		float[] origin = origin(x, y);
		textLayout.draw(graphics, origin[0], origin[1]);
	}

	/**
	 * The glyph outlines of the line, placed as draw places them, turned for vertical text.
	 */
	public Shape outline(float x, float y) {
		float[] origin = origin(x, y);
		AffineTransform transform = new AffineTransform(owner.getRotation());
		transform.translate(origin[0], origin[1]);
		return textLayout.getOutline(transform);
	}

	/**
	 * The glyph outlines slanted as an oblique face, for a font whose italic style has no italic
	 * face of its own.
	 */
	public Shape outlineWithFont(float x, float y, TextFont font) {
		float[] origin = origin(x, y);
		AffineTransform transform = new AffineTransform(owner.getRotation());
		transform.translate(origin[0], origin[1]);
		transform.shear(OBLIQUE_SHEAR, 0);
		return textLayout.getOutline(transform);
	}

	private TextLayout measuredLayout() {
		return altTextLayout != null ? altTextLayout : textLayout;
	}

	/**
	 * The baseline origin of the line, in the space the line is drawn in.
	 */
	private float[] origin(float x, float y) {
		StringFormat options = owner.getLayoutOptions();
		boolean vertical = options.isDirectionVertical();
		float advance = measuredLayout().getAdvance();
		float pad = (owner.adjustedWidth(advance) - advance) / 2f;
		float lineHeight = textLayout.getAscent() + textLayout.getDescent();
		float top = offset + (owner.scaleByFont(lineHeight) - lineHeight) / 2f;

		// Along the line: x, or y for vertical text. Across: y, or the mirrored x.
		float along = vertical ? y : x;
		float extent = vertical ? owner.rawDescent() : owner.rawAscent();
		boolean bounded = extent > 0 && extent < NO_LIMIT && !Float.isInfinite(extent) && !Float.isNaN(extent);

		int alignment = options.getAlignment();
		if (options.isDirectionRightToLeft() && alignment != 1) {
			alignment = alignment == 0 ? 2 : 0;
		}
		float start;
		if (bounded) {
			switch (alignment) {
				case 1:
					start = along + (extent - advance) / 2f;
					break;
				case 2:
					start = along + extent - advance - pad;
					break;
				default:
					start = along + pad;
					break;
			}
		} else {
			switch (alignment) {
				case 1:
					start = along - advance / 2f;
					break;
				case 2:
					start = along - advance - pad;
					break;
				default:
					start = along + pad;
					break;
			}
		}

		if (!vertical) {
			return new float[] { start, y + top + textLayout.getAscent() };
		}
		// A quarter turn maps (u, v) to (-v, u): lines stack from the right edge of the box
		// towards the left.
		float across = owner.rawAscent();
		boolean acrossBounded = across > 0 && across < NO_LIMIT && !Float.isInfinite(across) && !Float.isNaN(across);
		float right = x + (acrossBounded ? across : 0f);
		return new float[] { start, -right + top + textLayout.getAscent() };
	}
}
