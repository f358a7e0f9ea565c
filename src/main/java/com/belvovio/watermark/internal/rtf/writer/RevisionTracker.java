package com.belvovio.watermark.internal.rtf.writer;

/**
 * The tracked revision (ECMA-376 17.13.5) of the text a walk over a story's spans has passed last:
 * whether it was deleted (w:del, w:moveFrom) or inserted (w:ins, w:moveTo), so that the marks
 * after it (a paragraph's, a section's, a page break) are taken with it.
 */
final class RevisionTracker {
    private boolean deletePending;
    private boolean insertPending;

    /**
     * Takes the revision of a span of text; the spans that mark no text leave it as it was.
     */
    void track(Span span) {
        CharacterContext context = span.getContext();
        if (context == null || !NodeKinds.isContentKind(span.getNodeType())) {
            return;
        }
        deletePending = context.isDeleteRevision() || context.isMoveFrom();
        insertPending = context.isInsertRevision() || context.isMoveTo();
    }

    boolean isDeletePending() {
        return deletePending;
    }

    boolean isInsertPending() {
        return insertPending;
    }
}
