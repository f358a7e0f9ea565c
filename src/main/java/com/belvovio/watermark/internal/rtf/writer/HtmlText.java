package com.belvovio.watermark.internal.rtf.writer;

/**
 * A text node of an HTML document being imported.
 */
final class HtmlText extends HtmlNode
{
	private final String text;
	private HtmlElement parentElement;

	HtmlText(String text)
	{
		this.text = text;
	}

	String getText()
	{
		return text;
	}

	/**
	 * The element that holds the text; null for text not in a document.
	 */
	@Override
	HtmlElement getParentElement()
	{
		return parentElement;
	}

	void setParentElement(HtmlElement value)
	{
		parentElement = value;
	}
}
