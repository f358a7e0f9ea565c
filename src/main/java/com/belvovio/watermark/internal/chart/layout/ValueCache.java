package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The values one pass of a group's constraints works on, one slot a layout node and value type, so
 * a later constraint sees what an earlier one set.
 */
class ValueCache {
    private final GenericDictionary<LayoutNode, GenericDictionary<Integer, ValueSlot>> slots =
            new GenericDictionary<LayoutNode, GenericDictionary<Integer, ValueSlot>>();

    /** The slot of the node's value of the type, made with the node's value the first time. */
    ValueSlot getSlot(LayoutNode node, int type) {
        GenericDictionary<Integer, ValueSlot> byType;
        if (slots.containsKey(node)) {
            byType = slots.get_Item(node);
        } else {
            byType = new GenericDictionary<Integer, ValueSlot>();
            slots.addItem(node, byType);
        }
        if (!byType.containsKey(type))
            byType.addItem(type, new ValueSlot(node.getValue(type)));
        return byType.get_Item(type);
    }
}
