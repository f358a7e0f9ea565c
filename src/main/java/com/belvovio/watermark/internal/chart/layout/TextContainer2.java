package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * An animation sequence of a slide (p:seq, ECMA-376 Part 1, 19.5.65): its effects, in the order
 * they play, and the state its reader and writer keep; an interactive sequence is started by a
 * click on its trigger shape.
 */
public class TextContainer2 {
    private final SequenceState state;

    /** The main sequence of a timeline (node type 3, mainSeq). */
    public TextContainer2() {
        this.state = new SequenceState(3, null);
    }

    /** An interactive sequence (node type 4, interactiveSeq) started by a click on the shape. */
    public TextContainer2(Shape3 trigger) {
        this.state = new SequenceState(4, trigger);
    }

    public final SequenceState getState() {
        return state;
    }

    /** The sequence's state, as the timeline reader and writer name it. */
    public final SequenceState getSequenceInfo() {
        return state;
    }

    /** Removes every effect. */
    public final void clear() {
        state.getItems().clear();
    }

    /** The effects, in the order they play. */
    public final java.util.Iterator getEnumerator() {
        return state.getItems().getIterator();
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
