package com.belvovio.watermark.internal.c.a.pd.internal.p541;

/**
 * A test on the nodes of one kind (the pending nodes a layout rule looks at) that combines with
 * others: both, either, or not. The rules of this package test any object they are handed, as
 * {@link ICondition} does, and cast it to the kind they read.
 *
 * @param <T> the kind of node the matcher is meant for
 */
public interface Matcher2<T> {
    boolean matches(Object node);

    /** Matches where this and the other both match; the other is tested only where this matches. */
    default Matcher2<T> and(final Matcher2<T> other) {
        final Matcher2<T> self = this;
        return node -> self.matches(node) && other.matches(node);
    }

    /** Matches where this or the other matches; the other is tested only where this does not. */
    default Matcher2<T> or(final Matcher2<T> other) {
        final Matcher2<T> self = this;
        return node -> self.matches(node) || other.matches(node);
    }

    /** Matches where this does not. */
    default Matcher2<T> negate() {
        final Matcher2<T> self = this;
        return node -> !self.matches(node);
    }

    /**
     * Whether the matcher holds for the node a walk stands on: it is tried on that node (so a
     * rule that reads the parent reads the walked element).
     */
    default boolean matchesContext(final com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode context) {
        return matches(new WalkedNode(context.current()));
    }
}
