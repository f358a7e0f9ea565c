package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the content of one RTF destination: the control word that opens it, its control words
 * and its text.
 */
abstract class DestinationHandler {
    protected final RangeContext context;

    /**
     * The reading state of the group, under the name that the handlers which ask it for the
     * reader's state (the document, unknown keywords) use: the same object as the context.
     */
    protected final RangeContext reader;

    DestinationHandler(RangeContext context) {
        this.context = context;
        this.reader = context;
    }

    void onStart(RtfControlWord controlword) throws Exception {
    }

    /**
     * Called when the destination the handler was made for is read through (for the document
     * header: before the body's stories are read).
     */
    void onComplete() throws Exception {
    }

    /**
     * Called when the group that the handler reads ends.
     */
    void onEnd() throws Exception {
    }

    /**
     * The handler of a group nested in this one. A group that opens no destination of its own is
     * part of the enclosing destination (RTF 1.9, "groups"), so by default this handler reads it.
     */
    DestinationHandler createHandler(RangeNodeType type) throws Exception {
        return this;
    }

    /**
     * The kind of the group being read: the innermost of the context's groups; null outside any.
     */
    final RangeNodeType getCurrentDestination() {
        return context.getNodeStack().peek();
    }

    /**
     * The document the groups are read into.
     */
    DocumentContext getDocument() {
        return context.getDocument();
    }

    /**
     * The builder that the destination's content goes into: the document's, held by the context.
     */
    RtfDocumentWriter getWriter() {
        return context.getDocumentWriter();
    }

    /**
     * The builder, under the name that the field and note handlers use (see getWriter).
     */
    RtfDocumentWriter getDocumentWriter() {
        return getWriter();
    }

    /**
     * The builder, under the name that the field and markup handlers use (see getWriter).
     */
    RtfDocumentWriter getBuilder() {
        return getWriter();
    }

    /**
     * The builder, under the name that the range handlers use (see getWriter).
     */
    RtfDocumentWriter getNodeBuilder() {
        return getWriter();
    }

    /**
     * What the reader says about the groups being read.
     */
    RtfReader getReader() {
        return context.getReader();
    }

    /**
     * The paragraph that the text read goes into.
     */
    ParaHost getParagraph() {
        return getWriter().getCurrentParagraph();
    }

    /**
     * Whether the destination holds text and groups of the document's content, not only values.
     */
    boolean hasNestedContent() {
        return false;
    }

    void onAttribute(RtfControlWord controlword) throws Exception {
        handleUnknown(controlword);
    }

    void onText(RtfControlWord controlword) throws Exception {
    }

    /**
     * A control word the destination does not know is skipped (RTF readers ignore the control
     * words they do not understand), and reported.
     */
    void handleUnknown(RtfControlWord controlword) {
        context.warnUnsupported(controlword.getName());
    }

    /**
     * A control word that the destination's own readers did not take (see handleUnknown).
     */
    void onUnhandledAttribute(RtfControlWord controlword) {
        handleUnknown(controlword);
    }

    /**
     * A control word that the destination does not know (see handleUnknown).
     */
    void onUnknownAttribute(RtfControlWord controlword) {
        handleUnknown(controlword);
    }
}
