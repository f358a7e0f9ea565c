/*
 * Rectangle-shaped shape that carries a text string, a font and a style object. It counts as
 * drawable only when the text is non-empty and the base rectangle has positive width and height.
 * It does not support transforms.
 */
package com.belvovio.watermark.internal.drawing.graphics.shapes;

import com.belvovio.watermark.internal.drawing.graphics.FontData;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.MailAddress;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.drawing.graphics.common.MarkerAttribute;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.ErrorCodes;

@MarkerAttribute
public final class TextShape extends RectangleBase
{
	private String text;

	public String getText()
	{
		return text;
	}

	private FontData font;

	public FontData getFont()
	{
		return font;
	}

	private MailAddress style;

	public MailAddress getStyle()
	{
		return style;
	}

	/**
	 * Leaves text, font and style unset.
	 */
	public TextShape()
	{
	}

	public TextShape(String text, RectangleF rect, FontData font, MailAddress style)
	{
		// The base receives a copy of the rectangle, not the caller's instance.
		super(rect.copy());
		this.text = text;
		this.font = font;
		this.style = style;
	}

	@Override
	public boolean hasSegments()
	{
		// The text is checked first, so the rectangle edge distances are only computed for
		// non-empty text.
		return !ErrorCodes.isNullOrEmpty(text) && super.hasSegments();
	}

	@Override
	public void transform(Matrix2 transform)
	{
		// Every call throws, whatever the matrix, so callers that transform path objects must not
		// do so for this shape.
		throw new NotSupportedException();
	}
}
