package com.belvovio.watermark.internal.rtf.writer;

public class BookmarkCollection {
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public BookmarkCollection(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

    /**
     * The bookmark of the name (names compared ignoring case, as Word does), or null: its start
     * and the end of the same name after it.
     */
    Bookmark get(String name) {
        FieldBeginNode start = null;
        for (RtfNode node = wordDocument; node != null; node = node.nextPreOrder(null)) {
            if (start == null && node instanceof FieldBeginNode && name.equalsIgnoreCase(((FieldBeginNode) node).getName())) {
                start = (FieldBeginNode) node;
            } else if (start != null && node.getNodeType() == 10 && name.equalsIgnoreCase(((NamedNode) node).getName())) {
                return new Bookmark(start, (NamedNode) node);
            }
        }
        return null;
    }
}
