package com.belvovio.watermark.internal.core.engine.pd.internal.xpath;

/**
 * A namespace node as an XPath result gives it (DOM Level 3 XPath, 1.4 interface XPathNamespace).
 */
public interface XPathNamespace {
}
