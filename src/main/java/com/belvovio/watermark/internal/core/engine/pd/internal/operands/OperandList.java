package com.belvovio.watermark.internal.core.engine.pd.internal.operands;

import java.util.ArrayList;
import java.util.List;

/**
 * A list value of a property (XSL 1.1, 5.9: a space-separated list of values), in the order of its
 * items. Two lists are equal when their items are.
 */
public class OperandList extends Operand {
    private final List<Operand> items = new ArrayList<Operand>();

    public void append(Operand operand) {
        this.items.add(operand);
    }

    public List<Operand> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OperandList && ((OperandList) obj).items.equals(this.items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Operand item : this.items) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(item);
        }
        return text.toString();
    }
}
