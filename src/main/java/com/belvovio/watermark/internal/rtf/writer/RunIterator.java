package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The runs of a document in document order, numbered from 0, from a first run to the run before
 * an end; the bookmarks it passes are entered in the named layouts by their names. The runs of a
 * field's instructions (between its start and its separator, or its end where it has none) are
 * numbered but not given: a field shows its result (ECMA-376 part 1, 17.16.1).
 */
final class RunIterator {
    private final WordDocument document;
    private final int start;
    private final int end;
    private final HashMap namedLayouts;
    private RtfNode node;
    private TextElement currentRun;
    private int position = -1;
    private boolean finished;
    /** For each open field, innermost on top: whether its instructions are being read. */
    private final java.util.ArrayDeque<Boolean> fields = new java.util.ArrayDeque<Boolean>();

    RunIterator(WordDocument document, int start, int end, HashMap namedLayouts) {
        this.document = document;
        this.start = start;
        this.end = end;
        this.namedLayouts = namedLayouts;
    }

    boolean moveNext() {
        while (!finished) {
            node = node == null ? document.nextPreOrder(document) : node.nextPreOrder(document);
            if (node == null) {
                break;
            }
            if (node instanceof BookmarkStart) {
                String name = ((BookmarkStart) node).getName();
                if (namedLayouts != null && name != null && !namedLayouts.containsKey(name)) {
                    namedLayouts.put(name, new NamedLayout());
                }
            } else if (node instanceof TextElement) {
                position++;
                if (position >= end) {
                    break;
                }
                boolean inCode = fields.contains(Boolean.TRUE);
                if (node instanceof FieldStart) {
                    fields.push(Boolean.TRUE);
                } else if (node instanceof FieldSeparator && !fields.isEmpty()) {
                    fields.pop();
                    fields.push(Boolean.FALSE);
                    inCode = fields.contains(Boolean.TRUE);
                } else if (node instanceof FieldCode && !fields.isEmpty()) {
                    fields.pop();
                    inCode = fields.contains(Boolean.TRUE);
                }
                if (position >= start && !inCode) {
                    currentRun = (TextElement) node;
                    return true;
                }
            }
        }
        finished = true;
        currentRun = null;
        return false;
    }

    /**
     * The run the iterator stands on; null before the first and past the last.
     */
    TextElement getCurrentRun() {
        return currentRun;
    }

    /**
     * The number of the current run in the document, from 0.
     */
    int getCurrentPosition() {
        return position;
    }
}
