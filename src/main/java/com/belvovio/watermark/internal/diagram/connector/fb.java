package com.belvovio.watermark.internal.diagram.connector;

/**
 * A Default entry of a content-types part (ECMA-376 Part 2, 10.1.2.2.2): the content type of the
 * parts whose names end in the extension. a() is the extension, b() the content type.
 */
class fb
{
	private final String extension;
	private final String contentType;

	public fb(String extension, String contentType)
	{
		this.extension = extension;
		this.contentType = contentType;
	}

	public String a()
	{
		return extension;
	}

	public String b()
	{
		return contentType;
	}
}
