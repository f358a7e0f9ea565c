package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The text of a ruby element (HTML 5.2, 4.5.10 ruby, rt, rp), held until the ruby ends, then
 * written as Word writes a phonetic guide: an EQ field that sets the annotation over the base
 * text, <code>EQ \* jcN \* "Font:name" \* hpsN \o\ad(\s&#92;up N(annotation),base)</code>, whose result
 * is the base text. A ruby without annotation text is written as its base text alone.
 * <p>
 * The alignment (jc) comes from the ruby's ruby-align (CSS Ruby 1, 4.1): center 0,
 * space-between 1, space-around 2 (the initial value, Word's "1-2-1"), start 3, end 4. The
 * annotation is half the size of the base text (hps, in half-points) and raised by the base size
 * less a point (\s&#92;up, in points), as Word's phonetic guide sets them.
 */
final class RubyTextBuffer
{
	private final DocumentBuilder builder;
	private final boolean rightToLeft;
	// The base text's pieces: text, run formatting, direction (as TextRunBuffer takes them).
	private final ArrayList<Object[]> pieces = new ArrayList<Object[]>();
	private final StringBuilder baseText = new StringBuilder();
	private final StringBuilder annotation = new StringBuilder();
	private final int alignment;
	private CharacterProperties baseFormat;
	private boolean annotationMode;

	RubyTextBuffer(DocumentBuilder builder, CssStyle style, boolean rightToLeft)
	{
		this.builder = builder;
		this.rightToLeft = rightToLeft;
		this.alignment = alignment(style == null ? "" : style.getPropertyValue("ruby-align"));
	}

	static int alignment(String rubyAlign)
	{
		switch (rubyAlign == null ? "" : rubyAlign.trim().toLowerCase(Locale.ROOT))
		{
			case "center":
				return 0;
			case "space-between":
				return 1;
			case "start":
			case "left":
				return 3;
			case "end":
			case "right":
				return 4;
			default:
				return 2;
		}
	}

	/** While on, the text appended is the annotation (inside rt), else the base text. */
	void setAnnotationMode(boolean value)
	{
		annotationMode = value;
	}

	void append(String text, CharacterProperties format, int direction)
	{
		if (text == null || text.isEmpty())
		{
			return;
		}
		if (annotationMode)
		{
			annotation.append(text);
			return;
		}
		if (baseFormat == null)
		{
			baseFormat = (CharacterProperties) format.deepClone();
		}
		baseText.append(text);
		pieces.add(new Object[] {text, format.deepClone(), Integer.valueOf(direction)});
	}

	boolean isEmpty()
	{
		return baseText.length() == 0 && annotation.length() == 0;
	}

	boolean endsWithSpace()
	{
		return baseText.length() > 0 && Character.isWhitespace(baseText.charAt(baseText.length() - 1));
	}

	/**
	 * The EQ field code that shows the annotation over the base text, the base text's font name
	 * and size (in points) given.
	 */
	static String fieldCode(int alignment, String fontName, double baseSize, String annotation, String baseText)
	{
		int size = (int) Math.floor(baseSize);
		StringBuilder code = new StringBuilder("EQ \\* jc").append(alignment);
		if (fontName != null && !fontName.isEmpty())
		{
			code.append(" \\* \"Font:").append(fontName).append('"');
		}
		code.append(" \\* hps").append(Math.max(size, 1));
		code.append(" \\o\\ad(\\s\\up ").append(Math.max(size - 1, 0)).append('(').append(escape(annotation))
			.append("),").append(escape(baseText)).append(')');
		return code.toString();
	}

	// The EQ switches' arguments are split at commas and brackets (a backslash keeps one as text).
	private static String escape(String text)
	{
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == ',' || c == '(' || c == ')' || c == '\\')
			{
				out.append('\\');
			}
			out.append(c);
		}
		return out.toString();
	}

	/** Writes the ruby held and empties the buffer. */
	void flush()
	{
		if (annotation.length() == 0 || baseText.length() == 0)
		{
			TextRunBuffer runs = new TextRunBuffer(builder, rightToLeft);
			for (Object[] piece : pieces)
			{
				runs.append((String) piece[0], (CharacterProperties) piece[1], ((Integer) piece[2]).intValue());
			}
			runs.flush();
		}
		else
		{
			FontFormat font = new FontFormat(baseFormat, builder.getDocument());
			CharacterProperties saved = (CharacterProperties) builder.getRunProperties().copy();
			builder.setRunProperties((CharacterProperties) baseFormat.deepClone(), false);
			builder.insertField(fieldCode(alignment, font.getName(), font.getSize(), annotation.toString(), baseText.toString()),
				baseText.toString());
			builder.setRunProperties(saved, false);
		}
		clearAll();
	}

	private void clearAll()
	{
		baseText.setLength(0);
		pieces.clear();
		annotation.setLength(0);
		baseFormat = null;
		annotationMode = false;
	}
}
