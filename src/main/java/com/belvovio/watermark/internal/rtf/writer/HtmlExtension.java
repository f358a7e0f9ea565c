package com.belvovio.watermark.internal.rtf.writer;

/**
 * A markup the HTML parser keeps beside HTML: its name (such as "vml", the prefixes v: and o: of
 * the Vector Markup Language Office's HTML holds), its kind and its flags.
 */
final class HtmlExtension
{
	private final String name;
	private final int kind;
	private final int flags;

	HtmlExtension(String name, int kind, int flags)
	{
		this.name = name;
		this.kind = kind;
		this.flags = flags;
	}

	String getName()
	{
		return name;
	}

	int getKind()
	{
		return kind;
	}

	int getFlags()
	{
		return flags;
	}
}
