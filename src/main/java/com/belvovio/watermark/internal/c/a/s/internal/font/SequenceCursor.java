/*
 * Walks the indexes of a Sequence, starting from -1 before the first move.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class SequenceCursor {
    protected Sequence sequence;
    protected int index;

    public SequenceCursor(Sequence value) {
        this.sequence = value;
        this.index = -1;
    }

    public final boolean moveNext() {
        // For example, a length of 3 yields indexes 0, 1 and 2 and then false. A length of 0
        // returns false at once and leaves the index at -1.
        if (this.index < this.sequence.getLength() - 1L) {
            this.index++;
            return true;
        }

        return false;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Sequence getSequence() {
        return this.sequence;
    }
}
