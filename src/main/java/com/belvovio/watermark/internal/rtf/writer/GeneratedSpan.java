package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span the layout makes of its own rather than from the document's text (the builder of a
 * paragraph's list label runs): it builds its runs when laid out, and is reset to build them again.
 */
abstract class GeneratedSpan extends Span {
    private final int kind;

    GeneratedSpan(int kind) {
        this.kind = kind;
    }

    @Override
    final int getKind() {
        return kind;
    }

    /**
     * Builds the runs the span stands for; the default index picks the run format to start from.
     */
    abstract void rebuildRuns(int defaultIndex) throws Exception;

    /**
     * Forgets the runs built, so the next layout builds them again (flag 1024 marks them built).
     */
    void resetState(NodeContainer parent) throws Exception {
        setFlags(1024, false);
    }

    /**
     * A copy of the span.
     */
    abstract Span copy() throws Exception;

    @Override
    final Span copyNode() throws Exception {
        return copy();
    }
}
