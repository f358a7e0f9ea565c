package com.belvovio.watermark.internal.cells;

/**
 * A font of a format node that is changed through the node, rather than shared with the
 * document's font table.
 */
class EditableFont extends FontDescriptor {
    EditableFont(DocumentModel document, Object source) {
        super(document, source, source != null);
    }

    @Override
    boolean isEditable() {
        return true;
    }
}
