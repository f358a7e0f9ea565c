package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

/**
 * The fo:table-header of a table (XSL-FO 1.1, 6.7.6).
 */
public class TableHeader extends TablePart {
}
