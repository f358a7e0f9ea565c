package com.belvovio.watermark.internal.c.a.pd.internal.query;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;

/**
 * Evaluates queries within a document's scope: the first element below the context node, in
 * tree order, whose name the pattern names ("*" any element); null when none is.
 */
public class XmlQueryFactory {
    private final DocumentContext context;
    private final int kind;
    private final Object scope;

    public XmlQueryFactory(DocumentContext context, int kind, Object scope) {
        this.context = context;
        this.kind = kind;
        this.scope = scope;
    }

    public Node2 evaluate(XmlQuery query, Node2 node, int resultType) {
        String pattern = query.getPattern();
        for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1 && ("*".equals(pattern) || child.getNodeName().equalsIgnoreCase(pattern))) {
                return child;
            }
            Node2 found = evaluate(query, child, resultType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
