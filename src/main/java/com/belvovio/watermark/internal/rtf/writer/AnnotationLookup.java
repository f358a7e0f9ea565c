package com.belvovio.watermark.internal.rtf.writer;

/**
 * Finds the starts of a document's move ranges (see Annotation) among its bookmark starts.
 */
final class AnnotationLookup {
    private AnnotationLookup() {
    }

    /**
     * The start of the move range of the name, where the text moved from (kind 1) or to (kind 0);
     * null where the document has none.
     */
    static Annotation find(DocumentContext document, String name, int kind) {
        for (Object node : document.getChildNodes(40, true)) {
            if (node instanceof Annotation) {
                Annotation start = (Annotation) node;
                if (start.isMoveFrom() == (kind == 1) && name != null && name.equals(start.getName())) {
                    return start;
                }
            }
        }
        return null;
    }

    /**
     * The start of the move range of the id and kind; null where the document has none.
     */
    static Annotation findById(DocumentContext document, int id, boolean moveFrom) {
        if (document == null) {
            return null;
        }
        for (Object node : document.getChildNodes(40, true)) {
            if (node instanceof Annotation) {
                Annotation start = (Annotation) node;
                if (start.isMoveFrom() == moveFrom && start.getId() == id) {
                    return start;
                }
            }
        }
        return null;
    }

    /**
     * The id a new move range of the document takes: one more than the largest its ranges have.
     */
    static int nextId(DocumentContext document) {
        int max = 0;
        if (document != null) {
            for (Object node : document.getChildNodes(40, true)) {
                if (node instanceof Annotation) {
                    max = Math.max(max, ((Annotation) node).getId());
                }
            }
        }
        return max + 1;
    }
}
