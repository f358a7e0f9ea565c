/*
 * Combines two conditions on the same entity into one that holds only when both hold, and
 * describes itself as the two conditions joined by " && ".
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p541;

import com.belvovio.watermark.internal.encoding.TextBuilder;

class AndCondition<TEntity> extends Condition<TEntity> {
    final ICondition<TEntity> left;
    final ICondition<TEntity> right;


    public AndCondition(final ICondition<TEntity> left, final ICondition<TEntity> right) {
        super();

        this.left = left;
        this.right = right;
    }

    @Override
    public boolean matches(final TEntity o) {
        // Short-circuits, so right is never evaluated when left returns false.
        return left.matches(o) && right.matches(o);
    }

    public String toString() {
        // No parentheses are added around either side, so nested conditions print flat.
        final TextBuilder result = new TextBuilder();
        result.appendObject(left);
        result.append(" && ");
        result.appendObject(right);

        return result.toString();
    }
}
