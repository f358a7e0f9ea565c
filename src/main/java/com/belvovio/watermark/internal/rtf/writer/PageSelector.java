package com.belvovio.watermark.internal.rtf.writer;

/**
 * The selector of an @page rule (CSS Paged Media 3, 4.1): a page name, or none for every page.
 */
final class PageSelector
{
	private final PageName name;

	PageSelector(PageName name)
	{
		this.name = name;
	}

	final PageName getName()
	{
		return name;
	}

	/**
	 * Whether the rule applies to a page of that name: a selector without a name applies to all.
	 */
	final boolean matches(String pageName)
	{
		return name == null || name.getName().length() == 0 || name.matches(pageName);
	}

	final String toCssText()
	{
		return name == null ? "" : name.getName();
	}

	@Override
	public String toString()
	{
		return toCssText();
	}
}
