package com.belvovio.watermark.internal.diagram.connector;

/**
 * An Override entry of a content-types part (ECMA-376 Part 2, 10.1.2.2.3): the content type of
 * the one part of that name. a() is the part name, b() the content type.
 */
class tk
{
	private final String partName;
	private final String contentType;

	public tk(String partName, String contentType)
	{
		this.partName = partName;
		this.contentType = contentType;
	}

	public String a()
	{
		return partName;
	}

	public String b()
	{
		return contentType;
	}
}
