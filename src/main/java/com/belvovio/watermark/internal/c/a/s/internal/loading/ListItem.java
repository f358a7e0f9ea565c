package com.belvovio.watermark.internal.c.a.s.internal.loading;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of an XML read (.NET XmlReaderSettings): the validation flags (1 inline schemas,
 * 2 schema locations, 4 report warnings), the validation event handlers and the listeners the
 * events go to.
 */
public class ListItem {
    private int flags;
    private final List<LoadEvent> handlers = new ArrayList<LoadEvent>();
    public final List<ImageEventListener> listeners = new ArrayList<ImageEventListener>();

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public List<LoadEvent> getHandlers() {
        return handlers;
    }
}
