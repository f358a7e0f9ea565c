/*
 * Keeps the solutions in the order they are added; both the index of `of` and the iterator follow
 * that order.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The solutions' XML stored in a diagram, in document order.
 */
class SolutionXmlCollection implements Iterable<SolutionXML> {
    private final ArrayList<SolutionXML> items = new ArrayList<SolutionXML>();

    void add(SolutionXML solution) {
        items.add(solution);
    }

    int getCount() {
        return items.size();
    }

    /**
     * The index runs from 0 to getCount() minus 1; outside that range, ArrayList throws
     * IndexOutOfBoundsException.
     */
    SolutionXML of(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<SolutionXML> iterator() {
        return items.iterator();
    }
}
