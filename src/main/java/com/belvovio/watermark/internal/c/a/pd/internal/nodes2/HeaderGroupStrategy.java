package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table header group, placed before the rows (CSS 2.1 17.2, display: table-header-group).
 */
public class HeaderGroupStrategy implements LayoutStrategy {
}
