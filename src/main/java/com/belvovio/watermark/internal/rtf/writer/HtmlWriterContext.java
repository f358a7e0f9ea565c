package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the HTML shape writer asks of the export that runs it: the markup writer, the anchor a
 * floating shape is placed from (the line break it follows), and the fixups run on the markup
 * once the document is written.
 */
interface HtmlWriterContext
{
	HtmlMarkupWriter getWriter();

	/** The line break a floating shape stands after, where it stands after one; else null. */
	Anchor getBrAnchor(ShapeElement shape);

	void addFixup(VerticalAlignmentFixup fixup);
}
