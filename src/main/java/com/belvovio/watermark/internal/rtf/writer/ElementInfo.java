package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of the HTML importer's element stack: the element, its computed style, and what the
 * importer works out for it as it enters it (whether it has content, is a block, its display
 * type, the block it sits in, its text direction and its visibility).
 */
abstract class ElementInfo
{
	final HtmlElement element;
	boolean hasContent;
	boolean isBlock;
	int displayType;
	ElementInfo blockParent;
	int direction;
	int ownDirection;
	int visibility;

	ElementInfo(HtmlElement element)
	{
		this.element = element;
	}

	abstract CssStyle getComputedStyle();

	/**
	 * The style of the element's pseudo element (1 :before, 2 :after; 0 the entry's own style), or null where it has none.
	 */
	abstract CssStyle getPseudoElementStyle(int pseudoElementId);

	/**
	 * The content the entry generates (a pseudo element's content property), or null.
	 */
	abstract ContentValue getContent();

	/**
	 * Which pseudo element the entry is (1 :before, 2 :after), 0 for an element of the document.
	 */
	abstract int getPseudoElementId();
}
