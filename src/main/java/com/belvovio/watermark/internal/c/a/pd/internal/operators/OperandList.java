package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The operands of a content-stream command as a list (ISO 32000-1, 7.8.2): read by position and
 * added to at the end, in the command itself.
 */
public class OperandList implements Iterable<Operand> {
    private final Command command;

    public OperandList(Command command) {
        this.command = command;
    }

    public int getCount() {
        return command.getChildCount();
    }

    /** The same as getCount. */
    public int size() {
        return getCount();
    }

    /** The operand at the 0-based position given. */
    public Slot getChild(int index) {
        return command.getChild(index);
    }

    /** The same as getChild. */
    public Slot getAt(int index) {
        return getChild(index);
    }

    /** Adds the operands (PDF objects) after those the command has. */
    public void addRange(GenericList<Object> operands) {
        command.addTokens(operands);
    }

    /** The operands that are operand slots, in order. */
    @Override
    public Iterator<Operand> iterator() {
        List<Operand> operands = new ArrayList<Operand>();
        for (int i = 0; i < getCount(); i++) {
            Slot slot = getChild(i);
            if (slot instanceof Operand) {
                operands.add((Operand) slot);
            }
        }
        return operands.iterator();
    }
}
