package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

/**
 * The fo:table-body of a table (XSL-FO 1.1, 6.7.8).
 */
public class TableBody extends TablePart {
}
