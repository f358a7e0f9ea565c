package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The formatting nodes of a text, in text order, with the object the text belongs to (a shape,
 * a cell) and the defaults of its paragraphs.
 */
class EffectNode {
    Object owner;
    private final ArrayList<FormatNode> nodes = new ArrayList<FormatNode>();
    private final TextDefaults defaults = new TextDefaults();

    EffectNode(Object owner) {
        this.owner = owner;
    }

    void add(FormatNode node) {
        nodes.add(node);
    }

    int getCount() {
        return nodes.size();
    }

    FormatNode get(int index) {
        return nodes.get(index);
    }

    TextDefaults getDefaults() {
        return defaults;
    }
}
