package com.belvovio.watermark.internal.c.a.pd.internal.pseudo;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * The generated content of a ::before or ::after pseudo-element (CSS 2.1 12.1).
 */
public class PseudoContentStrategy implements LayoutStrategy {
}
