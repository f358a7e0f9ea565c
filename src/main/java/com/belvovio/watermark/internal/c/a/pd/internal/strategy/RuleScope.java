package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

/**
 * A place in the building of layout rules that the builder's steps hand back.
 */
public interface RuleScope {
    /** A builder of a rule under this place. */
    RuleBuilder branch();

    /** Registers what is built here with the strategy and gives the place above back. */
    RuleScope use(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy strategy);

    /** The place above this one, registering nothing. */
    RuleScope end();
}
