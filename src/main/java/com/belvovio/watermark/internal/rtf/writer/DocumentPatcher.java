package com.belvovio.watermark.internal.rtf.writer;

/**
 * Finishes a document that a plain text import wrote line by line through a document builder:
 * the builder leaves an empty paragraph after the paragraph of the last line, which no line of
 * the text made; it is taken out when the document is visited to its end.
 */
final class DocumentPatcher extends DocumentVisitor {
    @Override
    public int visitDocumentEnd(DocumentContext document) throws Exception {
        Section last = document.getLastSection();
        StoryNode body = last != null ? last.getBody() : null;
        RtfNode lastNode = body != null ? body.getLastChild() : null;
        if (lastNode instanceof ParaHost && ((ParaHost) lastNode).getFirstChild() == null
                && lastNode.getPreviousSibling() instanceof ParaHost) {
            lastNode.remove();
        }
        return 0;
    }
}
