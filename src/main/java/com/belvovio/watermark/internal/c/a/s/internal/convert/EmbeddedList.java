package com.belvovio.watermark.internal.c.a.s.internal.convert;

import com.belvovio.watermark.internal.system.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources made while a tree is rendered (the fonts its text is drawn with), disposed when
 * the rendering ends.
 */
public class EmbeddedList implements Disposable {

    private final List<Disposable> items = new ArrayList<Disposable>();

    public final void add(Disposable item) {
        items.add(item);
    }

    @Override
    public void dispose() {
        for (Disposable item : items) {
            item.dispose();
        }
        items.clear();
    }
}
