/*
 * Defines the abstract base of a content-stream command: a named operator with an ordered list of
 * child slots for its operands. It can be executed against an Attachment and written to a
 * ContentWriter. The operand helpers here are built only on getChild and getChildCount.
 * setOperands depends on reset being called before addTokens, so that new operands replace the old
 * ones.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;
import com.belvovio.watermark.internal.pdf.internal.p773.Writable;
import com.belvovio.watermark.internal.system.ChangeEvent;

import java.util.Iterator;

public abstract class Command implements DeepCloneable, Writable {

    /**
     * Created in the initializer of listenersHolder, so it exists once construction of that field
     * has run.
     */
    ChangeListener listeners;
    public ChangeEvent<ChangeListener> listenersHolder = new ChangeEvent<ChangeListener>() {
        {

            // Forwards each state change, with its sender and old/new AttributeIndex, to every
            // handler held by this event, in iteration order.
            Command.this.listeners = new ChangeListener() {
                @Override
                public void stateChanged(Object sender, AttributeIndex attributeIndex) {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                        ChangeListener listener = (ChangeListener) iterator.next();
                        listener.stateChanged(sender, attributeIndex);
                    }
                }
            };
        }
    };

    public abstract String getName();

    public abstract Slot getChild(int i);

    public abstract int getChildCount();

    /** The operand at the index (zero-based, in the order the operands are written). */
    public Operand getOperand(int index) {
        Slot slot = getChild(index);
        // A child that is already an Operand is returned as it is. Any other slot has its value
        // wrapped in a new Operand named by the index text, so index 2 gives an operand named "2".
        // A null slot gives an operand whose value is null.
        return slot instanceof Operand ? (Operand) slot
                : new Operand(Integer.toString(index), slot == null ? null : slot.getValue());
    }

    /** The number of operands (the same as getChildCount). */
    public int getOperandCount() {
        return getChildCount();
    }

    public abstract void execute(Attachment attachment);

    public abstract void reset();

    public abstract void addTokens(GenericList<Object> genericList);

    /**
     * The operands become those given: the command is reset and the operands added.
     */
    public void setOperands(GenericList<Object> operands) {
        // Because reset comes first, the added tokens stand in for the earlier operands instead of
        // being appended to them, provided reset clears the children for the current state.
        reset();
        addTokens(operands);
    }

    public abstract void addParsedTokens(GenericList<Object> genericList, boolean z);

    public abstract void writeTo(ContentWriter contentWriter);
}
