package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A rule of a SmartArt layout node (dgm:rule, ECMA-376 Part 1, 21.4.2.23): how far the layout may
 * change a value of the nodes it names when their text does not fit. The constraint type it
 * changes (@type, numbered as the layout numbers constraint types), the nodes it is for (@for:
 * 1 the node itself, 2 its children, 3 its descendants; @forName; @ptType, numbered as
 * {@link MathNode#isAllowedChildType} takes it), the value it sets (@val) and the value it may
 * not go past (@max); NaN where the rule gives none.
 */
class Modifier2 {
    private final int type;
    private final int kind;
    private final String name;
    private final int pointType;
    private final double value;
    private final double limit;

    Modifier2(int type, int kind, String name, int pointType, double value, double limit) {
        this.type = type;
        this.kind = kind;
        this.name = name;
        this.pointType = pointType;
        this.value = value;
        this.limit = limit;
    }

    /** The constraint type the rule changes (@type). */
    int getType() {
        return type;
    }

    /** The nodes the rule is for (@for): 1 self, 2 children, 3 descendants. */
    int getKind() {
        return kind;
    }

    /** The name of the layout node the rule is for (@forName), or null. */
    String getName() {
        return name;
    }

    /** The value the rule sets (@val). */
    double getValue() {
        return value;
    }

    /** The value the rule may not go past (@max). */
    double getLimit() {
        return limit;
    }

    /** The nodes the rule is for, found from the node that holds it. */
    ResizableList<LayoutNode> getSourceNodes(LayoutNode node) {
        return node.findDescendants(kind, name, pointType);
    }

    /** The nodes the rule changes (= {@link #getSourceNodes}). */
    ResizableList<LayoutNode> getAffectedNodes(LayoutNode node) {
        return getSourceNodes(node);
    }
}
