package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The rules of a SmartArt layout node (dgm:ruleLst, ECMA-376 Part 1, 21.4.2.24), in their order:
 * the layout applies them one after another until the text fits.
 */
class ModifierSet {
    private final ResizableList<Modifier2> rules = new ResizableList<Modifier2>();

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
