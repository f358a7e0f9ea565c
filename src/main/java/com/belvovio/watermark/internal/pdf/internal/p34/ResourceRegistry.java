package com.belvovio.watermark.internal.pdf.internal.p34;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The resource dictionaries the pages of a document have used so far, each once.
 */
public class ResourceRegistry {
    private final List<ResourceEntry> entries = new ArrayList<ResourceEntry>();

    /**
     * Records the entry, unless one of the same dictionary is recorded already.
     */
    public void register(ResourceEntry entry) {
        for (ResourceEntry known : entries) {
            if (known.getDictionary() == entry.getDictionary()) {
                return;
            }
        }
        entries.add(entry);
    }

    public List<ResourceEntry> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
