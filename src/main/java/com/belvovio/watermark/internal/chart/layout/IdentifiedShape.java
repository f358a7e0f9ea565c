package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape read from a part that other parts refer to by its numeric id (a VML shape's o:spid, a
 * DrawingML cNvPr id), as the part's shape context registers it; its callers only hold it.
 */
interface IdentifiedShape {
}
