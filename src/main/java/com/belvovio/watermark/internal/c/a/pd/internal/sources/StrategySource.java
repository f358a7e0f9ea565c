package com.belvovio.watermark.internal.c.a.pd.internal.sources;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.RuleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * The strategy a layout rule is registered with: the base strategy of a node (create), or the
 * step a later rule group puts around the strategy chosen so far (apply).
 */
public class StrategySource implements RuleAction {
    private final LayoutStrategy strategy;

    public StrategySource(LayoutStrategy strategy) {
        this.strategy = strategy;
    }

    /** The registered strategy, as the base strategy of a node. */
    public LayoutStrategy create() {
        return strategy;
    }

    /** The registered strategy around previous; final where the registered strategy is. */
    public LayoutStrategy apply(LayoutStrategy previous) {
        return new Applied(strategy, previous);
    }

    /** A strategy with the one it was applied to inside it. */
    public static final class Applied implements LayoutStrategy {
        private final LayoutStrategy outer;
        private final LayoutStrategy inner;

        Applied(LayoutStrategy outer, LayoutStrategy inner) {
            this.outer = outer;
            this.inner = inner;
        }

        public LayoutStrategy getOuter() {
            return outer;
        }

        public LayoutStrategy getInner() {
            return inner;
        }

        @Override
        public boolean isFinal() {
            return outer.isFinal();
        }
    }
}
