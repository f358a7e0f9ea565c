package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table footer group, repeated after the rows (CSS 2.1 17.2, display: table-footer-group).
 */
public class FooterGroupStrategy implements LayoutStrategy {
}
