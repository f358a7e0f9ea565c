package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ForEach;

import java.util.Iterator;

/**
 * The rule of an iteration of a SmartArt layout definition (dgm:forEach, ECMA-376 Part 1,
 * 21.4.2.14): its children's rules are applied, for the layout node it is applied to, once for
 * each data model point its path selects from the point the layout stands on, in the order
 * selected. An iteration naming another (@ref) repeats that one's rules.
 */
class ForEachRule extends LayoutRule {
    private final ForEach definition;
    private final NodePath path;

    ForEachRule(ForEach definition) {
        this.definition = definition;
        this.path = new NodePath(definition);
    }

    /** The iteration's name (@name), which others refer to it by. */
    @Override
    String getLayoutName() {
        return definition.getName();
    }

    /** Its items are applied for each point selected, not once. */
    @Override
    protected boolean isTerminal() {
        return true;
    }

    @Override
    void applyRule(LayoutNode node, MathNode root) {
        ForEachRule source = this;
        String ref = definition.getRef();
        if (ref != null && ref.length() > 0) {
            LayoutRule top = this;
            while (top.getOwner() != null)
                top = top.getOwner();
            ForEachRule named = find(top, ref);
            if (named != null)
                source = named;
        }
        Iterator<MathNode> points = root.select(path, true).iterator();
        while (points.hasNext()) {
            MathNode point = points.next();
            Iterator<LayoutRule> iterator = source.getItemCollection().getItems();
            while (iterator.hasNext())
                iterator.next().applyRule(node, point);
        }
    }

    /** The iteration of the name among the rules under the rule given, or null. */
    private static ForEachRule find(LayoutRule rule, String name) {
        Iterator<LayoutRule> iterator = rule.getItemCollection().getItems();
        while (iterator.hasNext()) {
            LayoutRule item = iterator.next();
            if (item instanceof ForEachRule && name.equals(item.getLayoutName()) && item.getItemCollection().size() > 0)
                return (ForEachRule) item;
            ForEachRule found = find(item, name);
            if (found != null)
                return found;
        }
        return null;
    }
}
