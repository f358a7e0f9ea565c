package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * The box a ::before or ::after pseudo-element generates (CSS 2.1 12.1). The layout rules test a
 * pending node's box by this type.
 */
public class PseudoBox {
}
