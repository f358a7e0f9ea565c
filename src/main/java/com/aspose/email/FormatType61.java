/*
 * Keeps a string value as a parsed q object: setText normalizes the text and parses it, and
 * getText turns the parsed object back into text. The no-argument constructor leaves parsed null.
 */
package com.aspose.email;

class FormatType61 extends FormatResult
{
	private com.belvovio.watermark.internal.c.a.e.i.b.q parsed;

	public FormatType61()
	{
		super(IDENTIFIER_KIND);
	}

	public FormatType61(String messageBody)
	{
		super(IDENTIFIER_KIND);
		setText(messageBody);
	}

	public FormatType61(FormatContext context, String messageBody)
	{
		super(IDENTIFIER_KIND, context);
		setText(messageBody);
	}

	@Override
	protected void setText(String value)
	{
		String mimeBody = value;
		// a value that cannot be parsed directly is reduced to its matching part first
		if (!com.belvovio.watermark.internal.c.a.e.i.b.q.b(value, 0))
		{
			// Used only when q.b(value, 0) is false; if the result's d() is true, its c() replaces
			// the text, and otherwise the original value goes on.
			com.belvovio.watermark.internal.c.a.e.i.ad.d rtfSearch = com.belvovio.watermark.internal.c.a.e.i.ad.f.l(value, StringDecoder.decode(new byte[]{}), 66);
			if (rtfSearch.d())
			{
				mimeBody = rtfSearch.c();
			}
		}
		// Three fixed replacements run on either path before parsing; the last one deletes its
		// match.
		mimeBody = com.belvovio.watermark.internal.system.Strings.replace(mimeBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		mimeBody = com.belvovio.watermark.internal.system.Strings.replace(mimeBody, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		mimeBody = com.belvovio.watermark.internal.system.Strings.replace(mimeBody, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
		parsed = new com.belvovio.watermark.internal.c.a.e.i.b.q(mimeBody,0);
	}

	@Override
	protected String getText()
	{
		// If toString throws a RuntimeException, r() is returned instead; when parsed is null, the
		// call throws and the fallback gives an empty string.
		try
		{
			return parsed.toString();
		}
		catch (RuntimeException ignored)
		{
		}
		return parsed != null ? parsed.r() : com.belvovio.watermark.internal.system.Strings.EMPTY;
	}
}
