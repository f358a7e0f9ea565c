package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties of data labels (ECMA-376 part 1, 21.2.2.49 dLbls, 21.2.2.47 dLbl) by slot, as the
 * element reader numbers them.
 */
class DataLabelProperties extends ChartPropertySet {
}
