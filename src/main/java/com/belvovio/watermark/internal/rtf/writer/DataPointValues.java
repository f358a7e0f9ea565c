package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of a data point (ECMA-376 part 1, 21.2.2.52 dPt) by slot, as the element reader
 * numbers them.
 */
class DataPointValues extends ChartPropertySet {
}
