package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.ObjectContext;

import java.util.Iterator;

/**
 * Base for operator sequences. Both iteration entry points delegate to getEnumerator, so
 * subclasses implement iteration once.
 */
public abstract class ContentSequence implements GenericCollection<ContentOperator>
{
    public boolean isEmpty()
    {
        // A negative size also counts as empty.
        return size() <= 0;
    }

    public abstract ContentOperator getItem(int index);

    @Override
    public abstract GenericEnumerator<ContentOperator> getEnumerator();

    public abstract GenericList<ContentOperator> getItems();

    public abstract int size();

    abstract void setSuspended(boolean suspended);

    public abstract void suppressUpdate();

    public abstract void resumeUpdate();

    public abstract void insertItem(int index, ContentOperator op);

    public abstract void addItem(ContentOperator op);

    /** The operators as a list of their own, in order. */
    public GenericList<ContentOperator> toList() {
        GenericList<ContentOperator> list = new GenericList<ContentOperator>();
        for (ContentOperator operator : getItems()) {
            list.addItem(operator);
        }
        return list;
    }

    /**
     * Reads the operators up to the 1-based position given: the sequence is read whole when its
     * operators are first asked for.
     */
    public void preload(int count) {
        getItems();
    }

    /** The same as insertItem. */
    public void insert(int index, ContentOperator op) {
        insertItem(index, op);
    }

    /** The same as addItem. */
    public void add(ContentOperator op) {
        addItem(op);
    }

    public abstract ContentOperator removeItemAt(int index);

    public abstract void updateData();

    public abstract void deleteUnrestricted(int index);

    public abstract void cancelUpdate();

    abstract ObjectContext getContext();

    /** The document the operators belong to (getContext), as the text elements' tracker holds it. */
    public ObjectContext getOwnerContext() {
        return getContext();
    }

    public GenericEnumerator<ContentOperator> getOperatorsIterable() {
        return getEnumerator();
    }

    @Override
    public GenericEnumerator createIterator(){return getEnumerator();}

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
