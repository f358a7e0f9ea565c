package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the HTML table writer asks of the converter that drives it (the converter implements it):
 * an element's content written at the builder's cursor, and so a cell's element written into the
 * cell being built.
 */
interface PathPoint
{
	void visit(HtmlElement element) throws Exception;

	default void endCell(HtmlElement element) throws Exception
	{
		visit(element);
	}
}
