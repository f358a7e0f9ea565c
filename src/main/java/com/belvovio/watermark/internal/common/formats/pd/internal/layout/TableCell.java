package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;

/**
 * A cell of a table (XSL-FO 1.1, 6.7.10 fo:table-cell).
 */
public class TableCell extends ContainerElement {
}
