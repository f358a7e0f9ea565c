/*
 * Stores the three subtrees of a conditional expression (the condition and the branches taken when
 * it is true or false), exposes them through getters, and hands itself to a SyntaxVisitor through
 * accept.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

import com.belvovio.watermark.internal.system.Strings;

public class ConditionalExpression extends SyntaxNode {
    private SyntaxNode condition;
    private SyntaxNode whenTrue;
    private SyntaxNode whenFalse;

    public ConditionalExpression(SyntaxNode _condition, SyntaxNode _whenTrue, SyntaxNode _whenFalse) {
        condition = _condition;
        whenTrue = _whenTrue;
        whenFalse = _whenFalse;
    }

    public SyntaxNode getCondition() {
        return condition;
    }

    public SyntaxNode getWhenTrue() {
        return whenTrue;
    }

    public SyntaxNode getWhenFalse() {
        return whenFalse;
    }

    @Override
    public void accept(SyntaxVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Prints as condition (whenTrue, whenFalse), calling toString on each child, so all three
        // must be non-null here.
        return Strings.concat(new String[] { condition.toString(), " (", whenTrue.toString(), ", ", whenFalse.toString(), ")" });
    }
}
