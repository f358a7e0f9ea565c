/*
 * Keeps custom markup attributes in a list in the order added, read back by index or by iteration.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The attributes of a custom markup element, in order.
 */
public class CustomXmlAttributeCollection implements Iterable<CustomXmlAttribute> {
    private final ArrayList<CustomXmlAttribute> items = new ArrayList<CustomXmlAttribute>();

    public void add(CustomXmlAttribute attribute) {
        items.add(attribute);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index below zero or not below getCount().
     */
    public CustomXmlAttribute get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<CustomXmlAttribute> iterator() {
        return items.iterator();
    }
}
