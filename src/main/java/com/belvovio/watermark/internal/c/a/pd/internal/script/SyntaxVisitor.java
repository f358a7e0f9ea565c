package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * Visits the nodes of a parsed expression.
 */
public interface SyntaxVisitor {
    void visit(ConditionalExpression node);
}
