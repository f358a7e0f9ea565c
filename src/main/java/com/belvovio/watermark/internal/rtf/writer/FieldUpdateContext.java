package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * What the fields of a document share while they are updated: its bookmarks, the handlers fields
 * register, the SEQ sequences.
 */
final class FieldUpdateContext {
    private final DocumentContext document;
    private final ArrayList<SequenceFieldHandler> handlers = new ArrayList<SequenceFieldHandler>();
    private final SequenceRegistry sequenceRegistry;

    FieldUpdateContext(DocumentContext document) {
        this.document = document;
        this.sequenceRegistry = new SequenceRegistry(document);
    }

    DocumentContext getDocument() {
        return document;
    }

    /** The bookmark of the name; null where the document has none. */
    Bookmark findBookmark(String name) {
        return name != null && document instanceof WordDocument ? ((WordDocument) document).getBookmarks().get(name) : null;
    }

    void addHandler(SequenceFieldHandler handler) {
        handlers.add(handler);
    }

    ArrayList<SequenceFieldHandler> getHandlers() {
        return handlers;
    }

    SequenceRegistry getSequenceRegistry() {
        return sequenceRegistry;
    }
}
