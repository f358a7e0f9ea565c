package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * An animation behaviour of an effect (the common behaviour p:cBhvr of p:anim, p:animClr,
 * p:animEffect, p:animMotion, p:animRot, p:animScale, p:cmd and p:set, ECMA-376 Part 1, 19.5):
 * its timing (p:cTn), how its value combines with the value below it (@additive) and with the one
 * of the previous iteration (@accumulate), and the names of the attributes it animates
 * (p:attrNameLst).
 */
public abstract class ShapeElement extends AnimationBase {
    private final EffectTiming timing = new EffectTiming();
    private final ResizableList<ShapeTextItem> items = new ResizableList<ShapeTextItem>();
    private int additive = -1;
    private byte accumulate = -1;

    protected ShapeElement() {
    }

    /** The timing of the behaviour (p:cTn). */
    public final EffectTiming getTiming() {
        return timing;
    }

    /** How the value combines with the one below (ST_TLBehaviorAdditiveType; -1 unset). */
    public final int getAdditive() {
        return additive;
    }

    public final void setAdditive(int value) {
        additive = value;
    }

    /** Whether the value accumulates over the iterations (ST_TLBehaviorAccumulateType; -1 unset). */
    public final byte getAccumulate() {
        return accumulate;
    }

    public final void setAccumulate(byte value) {
        accumulate = value;
    }

    /** The names of the attributes animated (p:attrNameLst), in order. */
    public final ResizableList<ShapeTextItem> getItems() {
        return items;
    }

    /** The names of the attributes animated (= {@link #getItems()}), as the effect mapper names them. */
    public final ResizableList<ShapeTextItem> getAttributeNames() {
        return items;
    }
}
