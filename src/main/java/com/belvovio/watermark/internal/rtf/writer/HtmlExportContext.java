package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the writers of an HTML export share: the markup writer of the document being written and
 * the writer of its CSS styles, links as the output refers to them, the rendering of a node, the
 * work queued until the part being written is closed, the floating shapes' blocks and the file
 * name of that part.
 */
interface HtmlExportContext
{
	HtmlMarkupWriter getHtmlWriter();

	StyleAttributeWriter getStyleWriter();

	String resolveLink(String link);

	void renderNode(RtfNode node) throws Exception;

	void addDeferredAction(DeferredAction action) throws Exception;

	WrapBlock findWrapBlock(ShapeElement shape);

	String getCurrentPartFileName();
}
