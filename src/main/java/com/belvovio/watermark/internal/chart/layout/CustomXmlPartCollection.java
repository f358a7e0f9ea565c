package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

/**
 * The custom XML parts of a presentation (ECMA-376 Part 1, 22.5), in the order they were added:
 * the package writer writes each as a /customXml/item#.xml part with its properties part.
 */
public final class CustomXmlPartCollection implements Iterable<CustomXmlPart> {
    private final ArrayList<CustomXmlPart> parts = new ArrayList<CustomXmlPart>();

    public int size() {
        return parts.size();
    }

    public CustomXmlPart get(int index) {
        return parts.get(index);
    }

    public Iterator<CustomXmlPart> iterator() {
        return parts.iterator();
    }

    /** The parts, in order (= {@link #iterator()}), as the package writer walks them. */
    public Iterator<CustomXmlPart> getIterator() {
        return iterator();
    }

    /** Adds a part storing the XML given, with a new id. */
    public CustomXmlPart add(byte[] xmlData) {
        return add(xmlData, "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}");
    }

    /** Adds a part storing the XML given, with the id given (ds:itemID, as read). */
    public CustomXmlPart add(byte[] xmlData, String itemId) {
        CustomXmlPart part = new CustomXmlPart(xmlData, itemId);
        parts.add(part);
        return part;
    }

    public void remove(CustomXmlPart part) {
        parts.remove(part);
    }

    public void clear() {
        parts.clear();
    }
}
