package com.belvovio.watermark.internal.rtf.writer;

/**
 * The name of a page type (CSS Paged Media 3, 4.1: the identifier of an @page rule and of the
 * page property). Page names are case-sensitive.
 */
final class PageName
{
	private final String name;

	PageName(String name)
	{
		this.name = name == null ? "" : name;
	}

	final String getName()
	{
		return name;
	}

	final boolean matches(String pageName)
	{
		return name.equals(pageName);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
