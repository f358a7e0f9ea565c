package com.belvovio.watermark.internal.rtf.writer;

/**
 * Told by the HTML table writer where the export stands: a table entered and left, a cell's
 * content begun and ended; each enter is matched by one exit.
 */
interface StateTracker
{
	void enterTable(RowCollection3 table);

	void exitTable(RowCollection3 table);

	void enterCell();

	void exitCell();
}
