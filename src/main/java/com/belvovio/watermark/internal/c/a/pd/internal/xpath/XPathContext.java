package com.belvovio.watermark.internal.c.a.pd.internal.xpath;

/**
 * Resolves the namespace prefixes of an XPath expression (DOM Level 3 XPath,
 * XPathNSResolver).
 */
public interface XPathContext {
}
