package com.belvovio.watermark.internal.c.a.pd.internal.xpath;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * A compiled XPath expression (DOM Level 3 XPath, XPathExpression).
 */
public interface XPathExpr {
    XPathResult evaluate(Node2 contextNode, int type, Object result);
}
