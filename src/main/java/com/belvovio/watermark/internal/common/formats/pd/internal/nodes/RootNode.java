package com.belvovio.watermark.internal.common.formats.pd.internal.nodes;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * The root of a formatting-object document (XSL-FO 1.1, 6.4.2 fo:root), where the layout visitor
 * starts.
 */
public class RootNode extends Element2 {
}
