package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The colour transforms of a colour (a:lumMod, a:alpha, a:shade ... ECMA-376 Part 1, 20.1.2.3), in
 * their order, as ColorTransformCollection implements it.
 */
public interface ColorList {
    int size();

    ColorTransformStep get(int index);

    ColorTransformStep add(int operationType, float parameter);

    ColorTransformStep add(int operationType);

    ColorTransformStep insert(int index, int operationType, float parameter);

    void removeAt(int index);

    void clear();

    IEnumerable<ColorTransformStep> getGenericEnumerator();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    Object cloneT();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();

    /**
     * Gives the transform of the operation type the value, in its place; a type the list does not
     * hold yet is added at the end.
     */
    /** Adds a transform (a:tint, a:shade, a:alpha ...) with its value, as the style builders name it. */
    default ColorTransformStep addTransform(int operationType, float parameter) {
        return add(operationType, parameter);
    }

    default ColorTransformStep addModifier(int operationType, float parameter) {
        return add(operationType, parameter);
    }

    default void setValue(int operationType, float parameter) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getOperationType() == operationType) {
                removeAt(i);
                insert(i, operationType, parameter);
                return;
            }
        }
        add(operationType, parameter);
    }

    /**
     * Gives the transform of the operation type the value (= setValue), as the binary format's
     * gradient reader names it.
     */
    default void setOperation(int operationType, float parameter) {
        setValue(operationType, parameter);
    }

    /**
     * Adds a transform that takes no value (a:gray, a:inv, a:comp) at the end, as add does.
     */
    default ColorTransformStep setPreset(int operationType) {
        return add(operationType);
    }

    /**
     * Adds a transform at the end, as add does (the name the table style presets use).
     */
    default ColorTransformStep addStop(int operationType, float parameter) {
        return add(operationType, parameter);
    }
}
