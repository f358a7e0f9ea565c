package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;

/**
 * The paragraphs of a text frame (the a:p elements of a txBody, ECMA-376 Part 1, 21.1.2.1.1), in
 * their order, as ParagraphCollection2 implements it.
 */
public interface ParagraphCollection {
    int getCount();

    IParagraph get_Item(int index);

    /** The paragraph at the index, as get_Item gives it. */
    default IParagraph get(int index) {
        return get_Item(index);
    }

    void add(IParagraph value);

    int addRange(ParagraphCollection paragraphs);

    void insert(int index, IParagraph value);

    void clear();

    void removeAt(int index);

    boolean remove(IParagraph value);

    IEnumerable<IParagraph> getItemEnumerator();

    Collection2 getRawEnumerator();

    Iterator iterator();

    /* The names the slide builders and exporters use for the same members. */

    default void addParagraph(IParagraph value) {
        add(value);
    }

    default void insertParagraph(int index, IParagraph value) {
        insert(index, value);
    }

    default boolean removeParagraph(IParagraph value) {
        return remove(value);
    }

    default IParagraph getItem(int index) {
        return get_Item(index);
    }

    default IParagraph getItemAt(int index) {
        return get_Item(index);
    }

    default IParagraph getParagraphAt(int index) {
        return get_Item(index);
    }

    default IParagraph getAt(int index) {
        return get_Item(index);
    }

    default IParagraph itemAt(int index) {
        return get_Item(index);
    }

    default Iterator getEnumerator() {
        return iterator();
    }

    default Iterator getGenericEnumerator() {
        return iterator();
    }

    default Iterator getIterator() {
        return iterator();
    }
}
