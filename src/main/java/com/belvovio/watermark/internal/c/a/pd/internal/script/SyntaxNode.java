package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A node of a parsed expression; a visitor walks the nodes through accept.
 */
public abstract class SyntaxNode {
    public abstract void accept(SyntaxVisitor visitor);
}
