package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;

/**
 * The sections of a document (its children of node type 2), in order, as they stand now.
 */
public class SectionList implements Iterable<Section> {
    private final NodeCollection<Section> sections;

    public SectionList(DocumentContext document) {
        this.sections = new NodeCollection<Section>(document, 2, false);
    }

    public int getCount() {
        return sections.getCount();
    }

    public Section get(int index) {
        return (Section) sections.nodeAt(index);
    }

    @Override
    public Iterator<Section> iterator() {
        return sections.iterator();
    }
}
