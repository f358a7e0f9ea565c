package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * An animation sequence of a slide (p:seq, ECMA-376 Part 1, 19.5.65): its effects, in the order
 * they play, and the state its reader and writer keep; an interactive sequence is started by a
 * click on its trigger shape.
 */
public class TextContainer2 {
    private final SequenceState state = new SequenceState();

    public final SequenceState getState() {
        return state;
    }

    /** The number of effects. */
    public final int getCount() {
        return state.getItems().size();
    }

    /** The trigger shape of an interactive sequence; null for the main sequence. */
    public final Shape3 getTarget() {
        return state.getStartTrigger();
    }

    /** The effects that act on the shape, in sequence order. */
    public final ShapeBase[] getEffectsByShape(Shape3 shape) {
        ResizableList<ShapeBase> found = new ResizableList<ShapeBase>();
        for (int i = 0; i < state.getItems().size(); i++) {
            IParagraphItem effect = (IParagraphItem) state.getItems().get_Item(i);
            if (effect.getProperties().getTargetShape() == shape) {
                found.addItem(effect);
            }
        }
        return found.toArray(new ShapeBase[0]);
    }
}
