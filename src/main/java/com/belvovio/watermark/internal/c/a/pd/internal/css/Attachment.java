package com.belvovio.watermark.internal.c.a.pd.internal.css;

/**
 * A document that style sheets apply to (CSSOM, the style sheets of a DocumentOrShadowRoot).
 */
public interface Attachment {
}
