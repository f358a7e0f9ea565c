package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of an HTML document being imported (an element or a text node): the element that holds
 * it and its siblings in that element's children.
 */
abstract class HtmlNode
{
	/**
	 * The element that holds this node; null for the root or a node not in a document.
	 */
	abstract HtmlElement getParentElement();

	/**
	 * The node before this one among its parent's children, or null.
	 */
	final HtmlNode getPreviousSibling()
	{
		return sibling(-1);
	}

	/**
	 * The node after this one among its parent's children, or null.
	 */
	final HtmlNode getNextSibling()
	{
		return sibling(1);
	}

	private HtmlNode sibling(int offset)
	{
		HtmlElement parent = getParentElement();
		if (parent == null)
			return null;
		HtmlNodeCollection children = parent.getChildren();
		for (int i = 0; i < children.getCount(); i++)
		{
			if (children.get(i) == this)
			{
				int index = i + offset;
				return index >= 0 && index < children.getCount() && children.get(index) instanceof HtmlNode
					? (HtmlNode) children.get(index) : null;
			}
		}
		return null;
	}
}
