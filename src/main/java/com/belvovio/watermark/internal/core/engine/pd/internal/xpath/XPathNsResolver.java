package com.belvovio.watermark.internal.core.engine.pd.internal.xpath;

/**
 * The namespace lookup an XPath expression is evaluated with (DOM Level 3 XPath, 1.3 interface XPathNSResolver).
 */
public interface XPathNsResolver {
}
