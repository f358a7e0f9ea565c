package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The effect list of shape properties (ECMA-376 part 1, 20.1.8.26 effectLst): its effects in
 * order.
 */
final class ShapeTarget2 {
    private ArrayList<Object> effects = new ArrayList<Object>();

    int getCount() {
        return effects.size();
    }

    void add(Object effect) {
        effects.add(effect);
    }

    Object get(int index) {
        return effects.get(index);
    }

    ShapeTarget2 deepCopy() {
        ShapeTarget2 copy = new ShapeTarget2();
        copy.effects = new ArrayList<Object>(effects);
        return copy;
    }
}
