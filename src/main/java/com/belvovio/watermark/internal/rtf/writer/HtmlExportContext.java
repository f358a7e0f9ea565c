package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the writers of an HTML export share: the markup writer of the document being written and
 * the writer of its CSS styles.
 */
interface HtmlExportContext
{
	HtmlMarkupWriter getHtmlWriter();

	StyleAttributeWriter getStyleWriter();
}
