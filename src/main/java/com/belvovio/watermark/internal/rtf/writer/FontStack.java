package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The fonts of the nested content being written, innermost last: a shape's content is written in
 * the shape's font, pushed before it and popped after.
 */
final class FontStack
{
	private final ArrayList<Object> fonts = new ArrayList<Object>();

	void push(Object font)
	{
		fonts.add(font);
	}

	/** Pops the font pushed last (the pushes and pops pair in reverse order). */
	void pop(Object font)
	{
		if (fonts.isEmpty())
		{
			throw new IllegalStateException("No font was pushed.");
		}
		fonts.remove(fonts.size() - 1);
	}

	/** The innermost font; null outside any. */
	Object getCurrent()
	{
		return fonts.isEmpty() ? null : fonts.get(fonts.size() - 1);
	}
}
