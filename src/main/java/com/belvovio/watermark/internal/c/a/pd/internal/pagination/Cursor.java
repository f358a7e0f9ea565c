package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A walk over positions (or layout elements, taken by their positions) that hands them to the
 * blocks that made them: nextBlock gives the block of the next position, and hasNext stays true
 * as long as the positions are that block's, so a block reads only its own.
 */
public class Cursor<T> implements Iterator<Item> {
    private final Iterator<? extends T> source;
    private T next;
    private boolean more;
    private Block block;
    private Block given;

    public Cursor(Iterator<? extends T> source) {
        this.source = source;
        lookAhead();
    }

    /**
     * The block whose positions come next (the walk is then that block's), or null at the end.
     */
    public Block nextBlock() {
        if (given != null && given == block) {
            // the positions the last block left unread are passed over
            while (hasNext()) {
                next();
            }
        }
        if (block == null) {
            // positions of no block are passed over
            while (next != null && blockOf(next) == null) {
                lookAhead();
            }
        }
        if (block == null && next != null) {
            block = blockOf(next);
            more = true;
        }
        given = block;
        return block;
    }

    @Override
    public boolean hasNext() {
        return more && checkNext();
    }

    @Override
    public Item next() {
        if (!more) {
            throw new NoSuchElementException();
        }
        Item item = itemOf(next);
        lookAhead();
        return item;
    }

    /** The position the walk stands at, not taken. */
    public Item peek() {
        return more ? itemOf(next) : null;
    }

    /** The position of an element of the source. */
    protected Item itemOf(T element) {
        if (element instanceof LayoutNode) {
            return ((LayoutNode) element).getPosition();
        }
        return (Item) element;
    }

    private Block blockOf(T element) {
        Item item = itemOf(element);
        return item == null ? null : item.getBlock();
    }

    private void lookAhead() {
        if (source.hasNext()) {
            more = true;
            next = source.next();
        } else {
            more = false;
            next = null;
            block = null;
        }
    }

    // A position of another block ends the current block's walk.
    private boolean checkNext() {
        Block owner = blockOf(next);
        if (block == null) {
            block = owner;
        } else if (owner != null && owner != block) {
            more = false;
            block = null;
            return false;
        }
        return true;
    }
}
