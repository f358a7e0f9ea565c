/*
 * The service a document uses for XPath: compileXPath turns an expression into an XPathExpr for a
 * document and a resolver, and resolveXPathContext supplies an XPathContext for a node.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathContext;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathExpr;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Compiles XPath expressions for a document (DOM Level 3 XPath, XPathEvaluator).
 */
public interface TagLoader extends IService {
    XPathExpr compileXPath(String expression, HtmlDocument2 document, XPathContext resolver);

    XPathContext resolveXPathContext(Node2 node);
}
