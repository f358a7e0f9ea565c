package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the line breaker measures of the spans on a line: which of them show content, the room
 * East Asian punctuation can give up (JIS X 4051) and how many characters the room is shared
 * among. Lengths are in thousandths of a point.
 */
final class LineMeasures {
    private static final int SPACES_KIND = 10754;
    private static final int OPTIONAL_HYPHEN_KIND = 11799;
    private static final int SHAPE_KIND = 25604;

    private LineMeasures() {
    }

    /**
     * Whether the span shows content that takes room on the line: it is visible and neither
     * spaces, an optional hyphen, white space nor a break.
     */
    static boolean isInvisibleRun(Span span) throws Exception {
        return span != null && span.isVisible() && span.getNodeType() != SPACES_KIND
                && span.getNodeType() != OPTIONAL_HYPHEN_KIND
                && span.getDataType() != 5121 && !NodeKinds.isRunBreakKind(span.getNodeType());
    }

    /**
     * Whether the span is a picture or shape in line with the text.
     */
    static boolean isPictureRun(Span span) {
        return span != null && span.getNodeType() == SHAPE_KIND && !span.getFrame().getPlacement().isFloating();
    }

    /**
     * Whether the span may hang past the line's end (ECMA-376 17.3.1.18 overflowPunct): it starts
     * with East Asian punctuation that closes, and the span after it does not, so one such mark
     * hangs at most.
     */
    static boolean isOverflowAllowed(Span span, Span next) throws Exception {
        return startsWithClosingPunctuation(span) && !startsWithClosingPunctuation(next);
    }

    private static boolean startsWithClosingPunctuation(Span span) throws Exception {
        if (span == null) {
            return false;
        }
        String text = span.getText();
        return text != null && text.length() > 0 && CharUtil.isCompressibleEnd(text.charAt(0));
    }

    /**
     * The room the spans from the first up to the end span can give up when their line is set
     * tight: half the width of each East Asian punctuation mark that opens or closes, where the
     * paragraph compresses punctuation (w:characterSpacingControl); nothing in layout mode 2,
     * where the line keeps the break found first.
     */
    static int measureSpanStretch(Span first, Span end, int layoutMode) throws Exception {
        if (layoutMode == 2 || first == null) {
            return 0;
        }
        int stretch = 0;
        for (Span span = first; span != null; span = (Span) span.next) {
            if (span.getLayoutSettings().usesCompressedWidth() && span.getContext() != null) {
                String text = span.getText();
                for (int i = 0; text != null && i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (CharUtil.isCompressibleEnd(c) || CharUtil.isCompressibleStart(c)) {
                        stretch += span.getContext().getMetrics().getCharWidth(c) / 2;
                    }
                }
            }
            if (span == end) {
                break;
            }
        }
        return stretch;
    }

    /**
     * The number of characters from the first up to the end span (at least 1), among which the
     * room on the line is shared; none is counted in layout mode 2.
     */
    static int measureSpanLength(Span first, Span end, int layoutMode) throws Exception {
        int length = 0;
        if (layoutMode != 2) {
            for (Span span = first; span != null; span = (Span) span.next) {
                length += Math.max(0, span.getLength());
                if (span == end) {
                    break;
                }
            }
        }
        return Math.max(1, length);
    }

    /**
     * The left of a line mirrored in its owner (a right-to-left line measured from the other
     * side): the owner's width less the line's right edge.
     */
    static int mirrorX(LineFrame line) throws Exception {
        LayoutElement owner = line.getOwner();
        int width = owner == null ? 0 : owner.getWidth();
        return width - line.getX() - line.getWidth();
    }
}
