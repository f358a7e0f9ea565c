package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a marker by slot: 0 symbol, 1 size, 2 spPr, 3 extLst.
 */
class MarkerStyle extends ChartPropertySet {
}
