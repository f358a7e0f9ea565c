package com.belvovio.watermark.internal.core.engine.pd.internal.css;

/**
 * An at-rule the parser does not know (DOM Level 2 Style, 2.2 interface CSSUnknownRule).
 */
public interface CssUnknownRule extends CssRule {
}
