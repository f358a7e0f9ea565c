package com.belvovio.watermark.internal.c.a.pd.internal.syntax;

/**
 * A node of a parsed style sheet's syntax tree (CSS Syntax 3, 5: component values and the
 * constructs made of them), with its next sibling.
 */
public abstract class SyntaxNode {
    private SyntaxNode next;

    /** The kind of node; 24 is a single token (TokenNode). */
    public abstract int getNodeType();

    public SyntaxNode getNext() {
        return this.next;
    }

    public void setNext(SyntaxNode value) {
        this.next = value;
    }
}
