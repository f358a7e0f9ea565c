/*
 * Holds a binary-kind value, either as raw bytes or as a parsed q object. setText fills one of the
 * two depending on whether the encoding attribute is set. getText reads parsed first, then the
 * bytes through z.a, and otherwise returns null. createPacket wraps a copy of the bytes in an
 * Attachment3.
 */
package com.aspose.email;

class FormatType62 extends FormatResult
{
	private byte[] bytes;

	public byte[] getBytes()
	{
		return bytes;
	}

	private com.belvovio.watermark.internal.c.a.e.i.b.q parsed;

	public com.belvovio.watermark.internal.c.a.e.i.b.q getParsed()
	{
		return parsed;
	}

	public FormatType62()
	{
		super(BINARY_KIND);
	}

	public FormatType62(FormatContext context, String email)
	{
		super(BINARY_KIND, context);
		setText(email);
	}

	/**
	 * Only this constructor adds the two attributes; the context variant stores the bytes alone.
	 */
	public FormatType62(byte[] msg)
	{
		super(BINARY_KIND);
		getAttributes().add(StandardAttributes.NAMESPACE);
		getAttributes().add(TypeAttributes.BINARY);
		bytes = msg;
	}

	public FormatType62(FormatContext context, byte[] msg)
	{
		super(BINARY_KIND, context);
		bytes = msg;
	}

	public FormatType62(com.belvovio.watermark.internal.c.a.e.i.b.q parsed)
	{
		super(BINARY_KIND);
		this.parsed = parsed;
	}

	@Override
	protected void setText(String value)
	{
		// With the encoding attribute set, z.g turns the text into bytes; on
		// InvalidFormatException the bytes stay as they were, and parsed is never touched on this
		// path.
		if (getAttribute(ContentControlWriter.ENCODING_ATTRIBUTE) != null)
		{
			try
			{
				bytes = com.belvovio.watermark.internal.c.a.e.i.b.z.g(value);
			}
			catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException ignored)
			{
			}
			return;
		}
		parsed = new com.belvovio.watermark.internal.c.a.e.i.b.q(value,0);
	}

	@Override
	protected String getText()
	{
		// If both forms are set, parsed wins; a failure in z.a falls through to null.
		if (getParsed() != null)
		{
			return parsed.toString();
		}
		else if (getBytes() != null)
		{
			try
			{
				return com.belvovio.watermark.internal.c.a.e.i.b.z.a(bytes);
			}
			catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException ignored)
			{
			}
		}
		return null;
	}

	/**
	 * Returns null when there are no bytes; the copy keeps the stream from sharing storage with
	 * this object's array.
	 */
	Attachment3 createPacket()
	{
		Attachment3 packet = null;
		if (getBytes() != null)
		{
			byte[] copy = new byte[getBytes().length];
			com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(getBytes()), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(copy), 0, getBytes().length);
			// The name comes from the first attribute found under two keys, or from a default; a
			// MIME type is passed only when the type attribute exists.
			ContentControlWriter at = getAttribute(StringDecoder.decode(new byte[]{}));
			if (at == null)
			{
				at = getAttribute(StringDecoder.decode(new byte[]{}));
			}
			String name = at != null ? at.getValue() : StringDecoder.decode(new byte[]{});
			ContentControlWriter typeAttribute = getAttribute(StringDecoder.decode(new byte[]{}));
			if (typeAttribute == null)
			{
				packet = new Attachment3(new com.belvovio.watermark.internal.io.MemoryStream(copy), name);
			}
			else
			{
				String mime = typeAttribute.getValue();
				packet = new Attachment3(new com.belvovio.watermark.internal.io.MemoryStream(copy), name, mime);
			}
		}
		return packet;
	}
}
