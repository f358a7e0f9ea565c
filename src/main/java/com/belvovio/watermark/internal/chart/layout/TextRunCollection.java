/*
 * Keeps the ordered portions of one paragraph and keeps each TextRun's paragraph link in step with
 * whether it is held. The add and insert variants all go through insert, and the two removal
 * methods go through removeAt, so linking and notifying happen in one place for each. clear
 * unlinks every run itself. The get and iterator variants all read the same list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The portions of one paragraph. Adding a portion makes the paragraph its parent; removing it
 * clears that link. Every change is reported to the paragraph.
 */
final class TextRunCollection implements RunCollection {
    /**
     * Must be non-null before any insert, removal or clear, since each of them calls notifyChanged
     * on it.
     */
    private final TextContainer paragraph;
    private final List<RunFormat> runs = new ArrayList<RunFormat>();

    TextRunCollection(TextContainer paragraph) {
        this.paragraph = paragraph;
    }

    TextContainer getParagraph() {
        return paragraph;
    }

    @Override
    public int getCount() {
        return runs.size();
    }

    @Override
    public RunFormat get(int index) {
        return runs.get(index);
    }

    @Override
    public RunFormat get_Item(int index) {
        return runs.get(index);
    }

    @Override
    public RunFormat getAt(int index) {
        return runs.get(index);
    }

    @Override
    public RunFormat getRunAt(int index) {
        return runs.get(index);
    }

    @Override
    public RunFormat getPortionAt(int index) {
        return runs.get(index);
    }

    @Override
    public RunFormat getRun(int index) {
        return runs.get(index);
    }

    /** The first portion; an empty paragraph gets one, so there is always a portion to fill. */
    TextRun getFirstRun() {
        if (runs.isEmpty()) {
            add(new TextRun());
        }
        // The cast holds only when the first portion is a TextRun; any other RunFormat inserted
        // first makes it throw ClassCastException.
        return (TextRun) runs.get(0);
    }

    @Override
    public void add(RunFormat run) {
        insert(runs.size(), run);
    }

    @Override
    public void addRun(RunFormat run) {
        add(run);
    }

    @Override
    public void insert(int index, RunFormat run) {
        if (run == null) {
            throw new ArgumentNullException("run");
        }
        // The index may run from 0 to getCount(), and add passes getCount() to append; an index
        // outside that range throws before the run is linked or the paragraph is told.
        runs.add(index, run);
        attach(run, paragraph);
        paragraph.notifyChanged();
    }

    @Override
    public void insertRun(int index, RunFormat run) {
        insert(index, run);
    }

    @Override
    public boolean remove(RunFormat run) {
        // indexOf matches by equals, so the first equal run goes; a run that is not held returns
        // false without notifying.
        int index = runs.indexOf(run);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean removeRun(RunFormat run) {
        return remove(run);
    }

    @Override
    public void removeAt(int index) {
        RunFormat run = runs.remove(index);
        attach(run, null);
        paragraph.notifyChanged();
    }

    @Override
    public void clear() {
        // Runs are unlinked before the list is emptied, and the paragraph is told once, even when
        // the list was already empty.
        for (RunFormat run : runs) {
            attach(run, null);
        }
        runs.clear();
        paragraph.notifyChanged();
    }

    @Override
    public Iterator iterator() {
        return runs.iterator();
    }

    @Override
    public Iterator getEnumerator() {
        return runs.iterator();
    }

    @Override
    public Iterator getGenericEnumerator() {
        return runs.iterator();
    }

    @Override
    public Iterator getItemEnumerator() {
        return runs.iterator();
    }

    private static void attach(RunFormat run, TextContainer owner) {
        // Only TextRun keeps a paragraph link; a null owner clears it.
        if (run instanceof TextRun) {
            ((TextRun) run).setParagraph(owner);
        }
    }
}
