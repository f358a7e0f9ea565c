package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The four side borders a formatting holds, each under a key of its own, by the index the writers
 * read them at: 0 bottom, 1 left, 2 right, 3 top. A side without a border gives an empty one.
 */
public final class BorderCollection implements Iterable<BorderInfo> {
    private final AttributeCollection source;
    private final int[] keys;

    BorderCollection(AttributeCollection source, int[] keys) {
        this.source = source;
        this.keys = keys;
    }

    public BorderInfo getBorder(int index) {
        Object border = source == null || index < 0 || index >= keys.length ? null : source.get(keys[index]);
        return border instanceof BorderInfo ? (BorderInfo) border : new BorderInfo();
    }

    /** The borders in index order. */
    @Override
    public Iterator<BorderInfo> iterator() {
        ArrayList<BorderInfo> borders = new ArrayList<BorderInfo>();
        for (int i = 0; i < keys.length; i++) {
            borders.add(getBorder(i));
        }
        return borders.iterator();
    }

    /** The left border, made and kept where the format has none, so that it can be set. */
    public BorderInfo getLeft() {
        return side(1);
    }

    public BorderInfo getRight() {
        return side(2);
    }

    public BorderInfo getTop() {
        return side(3);
    }

    public BorderInfo getBottom() {
        return side(0);
    }

    private BorderInfo side(int index) {
        Object border = source.get(keys[index]);
        if (!(border instanceof BorderInfo)) {
            border = new BorderInfo();
            source.set(keys[index], border);
        }
        return (BorderInfo) border;
    }
}
