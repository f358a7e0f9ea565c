package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.objects.ObjectContext;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.NoSuchElementException;

/**
 * A sequence of content operators held in memory, by index from 1, that a renderer writes to
 * before the operators go to a page: empty, or holding those of a page's contents to begin with.
 * No stream stands behind it: updating its data numbers each operator by its place, and, as for a
 * page's operator collection, an update asked for while updates are suppressed waits for the
 * outermost resume.
 */
public class PageState extends ContentSequence {
    private final GenericList<ContentOperator> items = new GenericList<ContentOperator>();
    private boolean suspended;
    private int suppressCount;
    private int pendingUpdates;
    private ObjectContext context;

    public PageState() {
    }

    /**
     * A sequence holding the operators of contents, in order.
     */
    public PageState(ContentSequence contents) {
        for (int i = 1; i <= contents.size(); i++) {
            items.addItem(contents.getItem(i));
        }
        context = contents.getContext();
    }

    @Override
    public ContentOperator getItem(int index) {
        checkIndex(index);
        return items.get_Item(index - 1);
    }

    @Override
    public ContentOperator get_Item(int index) {
        return items.get_Item(index);
    }

    @Override
    public GenericEnumerator<ContentOperator> getEnumerator() {
        return new GenericEnumerator<ContentOperator>() {
            private int position;

            @Override
            public boolean hasNext() {
                return position < items.size();
            }

            @Override
            public ContentOperator next() {
                if (position >= items.size()) {
                    throw new NoSuchElementException();
                }
                return items.get_Item(position++);
            }

            @Override
            public void reset() {
                position = 0;
            }

            @Override
            public void dispose() {
            }
        };
    }

    @Override
    public GenericList<ContentOperator> getItems() {
        return items;
    }

    /** The same as getItems. */
    public GenericList<ContentOperator> getOperators() {
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    boolean isSuspended() {
        return suspended;
    }

    @Override
    public void suppressUpdate() {
        suppressCount++;
    }

    /**
     * Ends one suppression; the outermost one runs the update asked for meanwhile.
     */
    @Override
    public void resumeUpdate() {
        suppressCount--;
        if (suppressCount <= 0) {
            suppressCount = 0;
            if (pendingUpdates > 0) {
                pendingUpdates = 0;
                updateData();
            }
        }
    }

    /**
     * Ends one suppression without running the update asked for meanwhile.
     */
    @Override
    public void cancelUpdate() {
        if (suppressCount > 0) {
            suppressCount--;
        }
        if (suppressCount == 0) {
            pendingUpdates = 0;
        }
    }

    /**
     * Numbers each operator by its place (from 1); while updates are suppressed, only notes that
     * an update is due.
     */
    @Override
    public void updateData() {
        if (suppressCount > 0) {
            pendingUpdates++;
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get_Item(i).setIndex(i + 1);
        }
    }

    @Override
    public void insertItem(int index, ContentOperator op) {
        if (index < 1 || index > items.size() + 1) {
            throw new ArgumentException("Invalid index: index should be in the range [1..n+1] where n equals to the operators count.");
        }
        items.insertItem(index - 1, op);
    }

    @Override
    public void addItem(ContentOperator op) {
        items.addItem(op);
    }

    /** The same as addItem. */
    public void addOperator(ContentOperator op) {
        items.addItem(op);
    }

    /**
     * The operator at the 1-based position, read without the evaluation checks (as an operator
     * collection's removeItemAt, which the content tracker reads operators by); it stays.
     */
    @Override
    public ContentOperator removeItemAt(int index) {
        checkIndex(index);
        return items.get_Item(index - 1);
    }

    @Override
    public void deleteUnrestricted(int index) {
        checkIndex(index);
        items.removeAt(index - 1);
    }

    @Override
    public boolean removeItem(ContentOperator item) {
        return items.removeItem(item);
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * The document the operators belong to: that of the sequence they were taken from, or null
     * for a sequence begun empty.
     */
    @Override
    ObjectContext getContext() {
        return context;
    }

    private void checkIndex(int index) {
        if (index < 1 || index > items.size()) {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }
}
