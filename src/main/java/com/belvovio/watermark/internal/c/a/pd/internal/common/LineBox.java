package com.belvovio.watermark.internal.c.a.pd.internal.common;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A sequence of inline layout elements broken into lines as one (a paragraph's content, or a
 * run of it between forced breaks).
 */
public class LineBox extends GenericList<LayoutNode> {
}
