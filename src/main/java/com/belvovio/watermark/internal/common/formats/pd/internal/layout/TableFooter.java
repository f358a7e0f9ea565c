package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

/**
 * The fo:table-footer of a table (XSL-FO 1.1, 6.7.7).
 */
public class TableFooter extends TablePart {
}
