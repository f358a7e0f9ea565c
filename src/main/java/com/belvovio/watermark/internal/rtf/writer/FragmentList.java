package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The outlines gathered for a wrap polygon, in order (see PathFragment).
 */
public class FragmentList {
    private final ArrayList<PathFragment> items = new ArrayList<PathFragment>();

    public FragmentList() {
    }

    public FragmentList(PathFragment fragment) {
        add(fragment);
    }

    /**
     * A list that holds the outlines of the other.
     */
    public FragmentList(FragmentList other) {
        append(other);
    }

    public void add(PathFragment fragment) {
        if (fragment != null) {
            items.add(fragment);
        }
    }

    /**
     * Adds the outlines of the other list after these.
     */
    public void append(FragmentList other) {
        if (other != null) {
            items.addAll(other.items);
        }
    }

    public int getCount() {
        return items.size();
    }

    public PathFragment get(int index) {
        return items.get(index);
    }
}
