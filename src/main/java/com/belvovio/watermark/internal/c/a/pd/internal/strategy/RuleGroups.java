/*
 * Collects rules as ordered groups of matcher-to-action maps. The newGroup call starts a map and
 * makes it the target of every following put; a builder from branch adds its combined matcher here
 * through put when its withValue runs. The put call before any newGroup, or after clear, throws
 * NullPointerException because no current group exists. Within a group, LinkedHashMap keeps
 * insertion order, and a repeated matcher replaces the earlier action while keeping its place.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

import com.belvovio.watermark.internal.c.a.pd.internal.actions.RuleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.Matcher2;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RuleGroups implements RuleContainer {

    private final List<Map<Matcher2<PendingNode>, RuleAction>> groups = new LinkedList<Map<Matcher2<PendingNode>, RuleAction>>();
    private Map<Matcher2<PendingNode>, RuleAction> currentGroup;

    public RuleBuilder branch() {
        return new RuleBuilder(this);
    }

    /**
     * The value is ignored here; actions reach the groups only through put.
     */
    public RuleScope withValue(RuleAction value) {
        return this;
    }

    public RuleScope end() {
        return this;
    }

    public RuleScope put(Matcher2<PendingNode> rule, RuleAction value) {
        currentGroup.put(rule, value);
        return this;
    }

    public RuleGroups newGroup() {
        currentGroup = new LinkedHashMap<Matcher2<PendingNode>, RuleAction>();
        groups.add(currentGroup);
        return this;
    }

    public List<Map<Matcher2<PendingNode>, RuleAction>> getGroups() {
        // The list itself is returned, so callers see later groups and are affected by clear.
        return groups;
    }

    public void clear() {
        groups.clear();
        currentGroup = null;
    }

    /** Registers the strategy as withValue does: the value is ignored and the container returned. */
    public RuleScope use(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy strategy) {
        return withValue(new com.belvovio.watermark.internal.c.a.pd.internal.sources.StrategySource(strategy));
    }
}
