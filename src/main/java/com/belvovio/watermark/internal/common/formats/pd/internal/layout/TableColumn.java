package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * A column of a table (XSL-FO 1.1, 6.7.4 fo:table-column).
 */
public class TableColumn extends Element2 {
}
