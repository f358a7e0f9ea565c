package com.belvovio.watermark.internal.core.engine.pd.internal.resolvers;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.operands.Operand;

/**
 * Turns the specified value of a property into its resolved value (XSL 1.1, 5.1 and 5.9): resolve
 * reads the value, wrap makes it the property's own. A resolver that does not take a value gives
 * null; the priority orders resolvers that could take the same value.
 */
public abstract class OperandResolver {
    private final int priority;

    protected OperandResolver(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    protected abstract Operand resolve(Attribute attribute, ResolveContext context);

    /** The property's own form of a resolved value: the value as it stands by default. */
    protected Operand wrap(Operand operand, ResolveContext context) {
        return operand;
    }

    /** The resolved, wrapped value; null where resolve does not take the value. */
    public Operand evaluateArray(Attribute attribute, ResolveContext context) {
        Operand operand = resolve(attribute, context);
        return operand == null ? null : wrap(operand, context);
    }

    /**
     * What a percentage of the property refers to in the context; null where it takes none.
     */
    protected com.belvovio.watermark.internal.core.engine.pd.internal.sizing.Dimension percentBase(ResolveContext context) {
        return context.getPercentBase();
    }

    /**
     * The value where none is specified; null where the resolver gives none.
     */
    public Operand resolveDefault(ResolveContext context) {
        return null;
    }

    /**
     * The value of the property in the layout: the specified value resolved and wrapped, or the
     * resolver's default where none is specified.
     */
    public Operand evaluate(ResolveContext context, Attribute attribute, com.belvovio.watermark.internal.core.engine.pd.internal.layout.Layout layout) {
        return attribute == null ? resolveDefault(context) : evaluateArray(attribute, context);
    }
}
