package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A smart tag around a run of text (ECMA-376 17.5.1.9 w:smartTag): the namespace URI and element
 * name that type it, and its properties.
 */
final class SmartTag {
    private final String uri;
    private final String element;
    private final Properties properties = new Properties();

    SmartTag(String uri, String element) {
        this.uri = uri;
        this.element = element;
    }

    final String getUri() {
        return uri;
    }

    final String getElement() {
        return element;
    }

    final Properties getProperties() {
        return properties;
    }

    /** The properties of a smart tag, in the order they were added. */
    static final class Properties implements Iterable<SmartTagProperty> {
        private final List<SmartTagProperty> items = new ArrayList<SmartTagProperty>();

        final void add(SmartTagProperty property) {
            items.add(property);
        }

        final int getCount() {
            return items.size();
        }

        public final Iterator<SmartTagProperty> iterator() {
            return items.iterator();
        }
    }
}
