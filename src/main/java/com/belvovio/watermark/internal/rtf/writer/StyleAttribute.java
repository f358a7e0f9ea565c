package com.belvovio.watermark.internal.rtf.writer;

/**
 * A CSS property that the HTML table writer hands a row and a cell it writes: each property sets
 * what it stands for on them (CssProperty: a background colour as the cell's shading, a height
 * as the row's).
 */
interface StyleAttribute
{
	void apply(Row row);

	void apply(CellFormat cell);
}
