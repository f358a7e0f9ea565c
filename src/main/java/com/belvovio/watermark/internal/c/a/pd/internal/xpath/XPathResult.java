package com.belvovio.watermark.internal.c.a.pd.internal.xpath;

/**
 * The result of evaluating an XPath expression (DOM Level 3 XPath, XPathResult).
 */
public interface XPathResult {
}
