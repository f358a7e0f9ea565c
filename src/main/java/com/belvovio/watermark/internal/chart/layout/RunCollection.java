/*
 * Declares a mutable, indexed list of a paragraph's portions: a count, several get(int) accessors
 * with the same signature, adding, inserting, removing by portion or index, clearing, and
 * enumeration through iterator() and three further Iterator methods.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

/**
 * The portions of a paragraph, in reading order.
 */
public interface RunCollection extends Iterable {
    int getCount();

    RunFormat get(int index);

    RunFormat get_Item(int index);

    RunFormat getAt(int index);

    RunFormat getRunAt(int index);

    RunFormat getPortionAt(int index);

    RunFormat getRun(int index);

    void add(RunFormat run);

    void addRun(RunFormat run);

    void insert(int index, RunFormat run);

    void insertRun(int index, RunFormat run);

    boolean remove(RunFormat run);

    boolean removeRun(RunFormat run);

    void removeAt(int index);

    void clear();

    @Override
    Iterator iterator();

    Iterator getEnumerator();

    Iterator getGenericEnumerator();

    Iterator getItemEnumerator();
}
