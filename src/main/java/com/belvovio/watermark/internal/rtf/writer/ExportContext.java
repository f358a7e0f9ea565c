package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a part writer of a WordprocessingML document offers the writers it calls: the writer of
 * the current part, the document, and whether the document is written in its document (ECMA-376 transitional)
 * form rather than the older one.
 */
interface ExportContext
{
	XmlElementWriter getXmlWriter();

	boolean isDocumentMode();

	DocumentContext getDocument();
}
