package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumericRule;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RuleListElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The rules of a SmartArt layout node (dgm:ruleLst, ECMA-376 Part 1, 21.4.2.24), in their order:
 * the layout applies them one after another until the text fits. Applied to a layout node, the
 * list becomes the node's rules.
 */
class ModifierSet extends LayoutRule {
    private final ResizableList<Modifier2> rules = new ResizableList<Modifier2>();

    /**
     * The rules of the list: each dgm:rule's type, the nodes it is for (@for, counted from 1 as the
     * layout walks them: 1 self, 2 ch, 3 des; the element counts from 0), @forName, @ptType, @val and
     * @max.
     */
    ModifierSet(RuleListElement element) {
        for (NumericRule rule : element.getRules())
            add(new Modifier2(rule.getType(), rule.getFor() + 1, rule.getForName(), rule.getPtType(), rule.getVal(), rule.getMax()));
    }

    /** The node takes the list as its rules. */
    @Override
    void applyRule(LayoutNode node, MathNode root) {
        node.setModifiers(this);
    }

    /** Adds a rule after the others. */
    void add(Modifier2 rule) {
        rules.addItem(rule);
    }

    /** The rules in order. */
    Modifier2[] getModifierItems() {
        return rules.toArray(new Modifier2[0]);
    }

    /** The rules in order (= {@link #getModifierItems()}). */
    Modifier2[] getItems() {
        return getModifierItems();
    }

    /** The rules that limit a value (@max given), in order. */
    Modifier2[] getConstraintModifiers() {
        ResizableList<Modifier2> result = new ResizableList<Modifier2>();
        for (int i = 0; i < rules.size(); i++) {
            if (!Double.isNaN(rules.get_Item(i).getLimit()))
                result.addItem(rules.get_Item(i));
        }
        return result.toArray(new Modifier2[0]);
    }
}
