package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the content nested in a table as HTML: told when a table has started, once its own
 * markup and style are written.
 */
interface NestedContentRenderer
{
	void startTable(RowCollection3 table) throws Exception;
}
