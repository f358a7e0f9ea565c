package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The levels of a list definition in order, 0 the outermost (the w:lvl elements of a
 * w:abstractNum, ECMA-376 part 1, 17.9.1; the \listlevel groups of an RTF \list).
 */
public class ListLevelCollection implements Iterable<ListLevel3> {
    private final ArrayList<ListLevel3> levels = new ArrayList<ListLevel3>();

    ListLevelCollection() {
    }

    /**
     * The nine levels of a new list definition, numbered 0 to 8.
     */
    ListLevelCollection(DocumentContext document) {
        for (int i = 0; i < 9; i++) {
            levels.add(new ListLevel3(document, i));
        }
    }

    public int getCount() {
        return levels.size();
    }

    public ListLevel3 getLevel(int index) {
        return levels.get(index);
    }

    public ListLevel3 getLevelAt(int index) {
        return getLevel(index);
    }

    /**
     * Adds a level after the last one.
     */
    void addLevel(ListLevel3 level) {
        levels.add(level);
    }

    @Override
    public Iterator<ListLevel3> iterator() {
        return levels.iterator();
    }

    /**
     * A copy of the levels for the given document.
     */
    ListLevelCollection copyTo(DocumentContext document) {
        ListLevelCollection copy = new ListLevelCollection();
        for (ListLevel3 level : levels) {
            copy.levels.add(level.copyTo(document));
        }
        return copy;
    }

    /**
     * The level of the index (see getLevel), as the binary list table's entries of a definition
     * (MS-DOC LSTF rgistdPara, one a level) are read and written through it.
     */
    public ListLevel3 getLevelEntry(int index) {
        return getLevel(index);
    }
}
