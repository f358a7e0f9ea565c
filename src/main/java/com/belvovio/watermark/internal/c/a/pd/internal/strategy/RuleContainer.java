package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.RuleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.Matcher2;

/**
 * What layout rules are registered with: a matcher and the action it stands for.
 */
public interface RuleContainer extends RuleScope {
    RuleScope put(Matcher2<PendingNode> rule, RuleAction value);
}
