/*
 * Combines two conditions on the same entity into one that holds when either holds, and describes
 * itself as the two conditions joined by " || ".
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p541;

import com.belvovio.watermark.internal.encoding.TextBuilder;

class OrCondition<TEntity> extends Condition<TEntity> {
    private final ICondition<TEntity> left;
    private final ICondition<TEntity> right;


    OrCondition(final ICondition<TEntity> left, final ICondition<TEntity> right) {
        super();

        this.left = left;
        this.right = right;
    }

    @Override
    public boolean matches(final TEntity o) {
        // Stops at the first true result, so right is evaluated only when left returns false.
        return left.matches(o) || right.matches(o);
    }

    public String toString() {
        // No parentheses are added around either side, so nested conditions print flat.
        final TextBuilder result = new TextBuilder();
        result.appendObject(left);
        result.append(" || ");
        result.appendObject(right);

        return result.toString();
    }
}
