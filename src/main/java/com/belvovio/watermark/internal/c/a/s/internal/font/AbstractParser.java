/*
 * Parses a byte array as a tree of nested sections, each marked by start and end byte sequences.
 * parse scans forward from a position, calling advance at each index and asking enabled children
 * in array order whether one of their start markers begins there. A matching child parses
 * recursively from just past its marker and returns its end index, and the parent resumes from
 * there. A pass ends when this parser's own end marker matches or the content runs out, and the
 * end index goes back through a one-element array. setChildren makes the parent each child's
 * listener, so a child's onEnd calls the parent's accept with the finished child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

abstract class AbstractParser implements ParserListener {
    /**
     * Bytes that every parser in the tree scans; the shown subclasses build parent and children
     * from the same source, so all indexes refer to the same array.
     */
    protected byte[] content;

    private AbstractParser[] children;

    private AbstractParser parent;

    private boolean enabled;

    private boolean stopped;

    /**
     * When true, matchEnd reports the first byte of the end marker rather than its last, and the
     * parent does not step past that index, so the parent scans those bytes again.
     */
    private boolean lookahead;

    /**
     * A terminal parser skips scanning when an end marker already sits at its start position.
     */
    private boolean terminal;

    private ParserListener listener;

    private HeaderFooter handler;

    /**
     * matchEnd tries these in array order and takes the first hit, so a longer marker must come
     * before any marker that is its prefix.
     */
    protected byte[][] endMarkers;

    /**
     * matchStart tries these in array order and takes the first hit.
     */
    protected byte[][] startMarkers;

    protected int startIndex;

    public final AbstractParser getParent() {
        return this.parent;
    }

    public final byte[][] getStartMarkers() {
        return this.startMarkers;
    }

    public final byte[][] getEndMarkers() {
        return this.endMarkers;
    }

    public final AbstractParser[] getChildren() {
        return this.children;
    }

    public final void setChildren(AbstractParser[] value) {
        // Old children are detached first, so a finished child reports only to its current parent.
        unlinkChildren();
        children = value;
        linkChildren();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    protected final boolean isStopped() {
        return this.stopped;
    }

    protected final void setStopped(boolean value) {
        this.stopped = value;
    }

    public final boolean isTerminal() {
        return this.terminal;
    }

    public final void setTerminal(boolean value) {
        this.terminal = value;
    }

    protected final boolean isLookahead() {
        return this.lookahead;
    }

    protected final void setLookahead(boolean value) {
        this.lookahead = value;
    }

    public final ParserListener getListener() {
        return this.listener;
    }

    public final void setListener(ParserListener value) {
        this.listener = value;
    }

    public final HeaderFooter getHandler() {
        return this.handler;
    }

    public AbstractParser(AbstractParser parent, byte[] content) {
        this.content = content;
        children = new AbstractParser[0];
        enabled = true;
        stopped = false;
        lookahead = false;
        terminal = false;
        this.parent = parent;
    }

    /**
     * endPosition is an out-parameter: on return its first element holds the index of the last
     * byte this pass consumed, and a parent continues its own scan from that index.
     */
    public void parse(int position, int[] endPosition) {
        reset();
        onStart();

        this.startIndex = position;
        int index = this.startIndex;
        int markerIdx = 0;
        int childEnd = 0;
        byte[] marker = null;

        // matchEnd is evaluated only when the parser is terminal, and when it matches at the start
        // position it has already written endPosition.
        if (!this.isTerminal() || matchEnd(position, endPosition) == null) {
            do {
                advance(index);

                AbstractParser next = null;
                for (AbstractParser ch : getChildren()) {
                    // find the inner parser whose start marker is at the current index
                    byte[][] markerPtr = {marker};
                    // One-element arrays carry matchStart's out-values; on a hit markerIdx is
                    // index plus the marker length, so the child starts right after its marker:
                    // "KPX" at 10 starts the child at 13.
                    int[] markerIdxPtr = {markerIdx};
                    boolean matched = ch.isEnabled() && ch.matchStart(index, markerPtr, markerIdxPtr);
                    marker = markerPtr[0];
                    markerIdx = markerIdxPtr[0];
                    if (matched) {
                        // run the inner parser to read sequence and get new index value
                        next = ch;
                        int[] idxPtr = {childEnd};
                        next.parse(markerIdx, idxPtr);
                        childEnd = idxPtr[0];
                        // The parent resumes at the child's end index.
                        index = childEnd;
                        break;
                    }
                }
                // A normal child's end index is the last byte of its end marker, so stepping once
                // moves past it; a lookahead child ends on the marker's first byte, which is then
                // scanned again.
                if (next == null || !next.isLookahead()) {
                    index++;
                }

                // The end check runs after stepping, so an end marker at the start index itself is
                // seen only on the terminal path above.
                if (this.matchEnd(index, endPosition) != null) {
                    break;
                }
            } while (index < this.content.length - 1);
        }

        // No end marker matched before the content ran out, so the index reached is reported as
        // the end.
        if (endPosition[0] == -1 && index >= content.length - 1) {
            endPosition[0] = index;
        }

        onEnd();
        // Reset runs after onEnd, so listeners must read results inside accept, before subclass
        // resets clear them.
        reset();
    }

    public void reset() {
        setStopped(false);
        // With length at Integer.MIN_VALUE, offset >= length holds at once, so end markers count
        // immediately unless onStart sets a length.
        ByteArrayImageStream a = TypeUtils.asType(this, ByteArrayImageStream.class);
        if (a != null) {
            a.setOffset(0);
            a.setLength(Integer.MIN_VALUE);
        }
    }

    @Override
    public void accept(Object e) {
    }

    protected boolean matchStart(int index, byte[][] marker, int[] markerIndex) {
        boolean result = false;
        byte[] matchedMarker = null;
        int matchedIndex;
        matchedIndex = -1;

        // The first marker in array order wins; with no match the out-values become null and -1.
        for (byte[] m : getStartMarkers()) {
            if (ByteSequenceMatcher.matchesAt(this.content, index, m)) {
                // content holds the marker at index
                matchedMarker = m;
                matchedIndex = index + m.length;
                result = true;
                break;
            }
        }
        marker[0] = matchedMarker;
        markerIndex[0] = matchedIndex;
        return result;
    }

    protected byte[] matchEnd(int index, int[] endIndex) {
        byte[] match = null;
        for (byte[] m : getEndMarkers()) {
            // The stopped flag ends the pass at the current index and returns an empty array,
            // which still counts as a match; it is tested only when at least one end marker
            // exists.
            if (this.isStopped()) {
                endIndex[0] = index;
                return new byte[0];
            }
            // content holds the marker at index
            if (ByteSequenceMatcher.matchesAt(this.content, index, m)) {
                ByteArrayImageStream a = TypeUtils.asType(this, ByteArrayImageStream.class);
                // For a ByteArrayImageStream, an end marker counts only after advance has raised
                // the offset to the length; for example, with length 5 markers are ignored until
                // five advance calls.
                if ((a == null) || (a.getOffset() >= a.getLength())) {
                    match = m;
                    // Normally the end index is the marker's last byte: "EndKernPairs\n", 13 bytes
                    // at index 100, gives 112.
                    endIndex[0] = lookahead ? index : index + m.length - 1;
                    break;
                }
            }
        }
        if (match == null) {
            // A miss writes -1, which the end-of-content check in parse relies on.
            endIndex[0] = -1;
        }
        return match;
    }

    protected void onStart() {
        StackHolder stackHolder;
        ByteArrayImageStream a = TypeUtils.asType(this, ByteArrayImageStream.class);
        if (a != null) {
            stackHolder = TypeUtils.asType(getParent(), StackHolder.class);
            // A Double on top of the parent's stack becomes this parser's length, gating end
            // markers as described in matchEnd; other values are popped and dropped.
            if ((stackHolder != null) && (stackHolder.getStack().size() > 0)) {
                Object top = stackHolder.getStack().pop();
                if (TypeUtils.isType(top, Double.class)) {
                    a.setLength(TypeUtils.convert(TypeUtils.unbox(top, double.class), 14));
                }
            }
        }

        if (this.getHandler() != null) {
            this.getHandler().handle(this);
        }
    }

    protected void onEnd() {

        if (this.getListener() != null) {
            // The listener is normally the parent set by setChildren, so this hands the finished
            // parser to the parent's accept.
            this.getListener().accept(this);
        }

    }

    protected void advance(int i) {
        // The base step ignores i; subclasses such as KernPairParser read content[i] before
        // calling it.
        ByteArrayImageStream a = TypeUtils.asType(this, ByteArrayImageStream.class);
        if (a != null) {
            a.setOffset(a.getOffset() + 1);
        }
    }

    private void linkChildren() {
        for (AbstractParser ch : children) {
            ch.setListener(this);
        }
    }

    private void unlinkChildren() {
        if (children != null) {
            if (children.length > 0) {
                for (AbstractParser ch : children) {
                    ch.setListener((ParserListener) null);
                }
            }
        }
    }
}
