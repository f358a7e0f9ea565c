package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * The base of the diagram's lists of records: the items, in the order they were added.
 */
public class RecordList {
    private final ArrayList items = new ArrayList();

    ArrayList getItems() {
        return items;
    }

    /**
     * A list holds only defaults when it holds no records.
     */
    boolean hasOnlyDefaults() {
        return items.isEmpty();
    }
}
