package com.belvovio.watermark.internal.rtf.writer;

/**
 * The tabs of a line as it is laid out (ECMA-376 part 1, 17.3.1.37 tab): a left tab reaches its
 * tab stop at once; a right, centre or decimal tab waits, pending, until the text after it is
 * measured (up to the next tab, break or the line's end), then takes the room that puts that text
 * before, around or (up to its decimal point) before its stop. Where no tab stop of the
 * paragraph lies ahead, the tab goes to the next default stop, every half inch. Widths and
 * positions are in thousandths of a point.
 */
final class FloatTracker {
    /** The default tab stop interval: half an inch (720 twips). */
    private static final int DEFAULT_INTERVAL = 36000;

    private TabRun pending;
    private int pendingKind;
    private int pendingStart;
    private int pendingStop;

    /** The tab whose width waits on the text after it, or null. */
    TabRun pendingTab() {
        return pending;
    }

    boolean hasPendingFloat() {
        return pending != null;
    }

    /** The alignment of the pending tab (1 centre, 2 right, 3 decimal), 0 where none is pending. */
    int getWrapType() {
        return pending != null ? pendingKind : 0;
    }

    /** Whether the tab placed last waits on the text after it. */
    boolean isWrapping() {
        return pending != null;
    }

    /** The room from where the pending tab starts to its tab stop, 0 where none is pending. */
    int getFloatOffset() {
        return pending != null ? Math.max(0, pendingStop - pendingStart) : 0;
    }

    void reset() {
        pending = null;
        pendingKind = 0;
        pendingStart = 0;
        pendingStop = 0;
    }

    /**
     * Places a tab that starts usedWidth into the line (past the left margin): the width of a left
     * tab, or 0 for a tab that now waits on the text after it.
     */
    int placeFloat(CellBorder line, int leftMargin, TabRun tab, int usedWidth) throws Exception {
        int start = leftMargin + usedWidth;
        int stop = -1;
        int kind = 0;
        BlockNode paragraph = line.getParent() instanceof BlockNode ? (BlockNode) line.getParent() : null;
        if (paragraph != null && paragraph.getParagraphFormat() instanceof ParagraphFormat) {
            TabStopList stops = ((ParagraphFormat) paragraph.getParagraphFormat()).getTabLayout();
            int[] positions = stops.getTabPositions();
            int[] kinds = stops.getTabKinds();
            for (int i = 0; i < positions.length; i++) {
                int position = positions[i] - line.getX();
                // bar tabs (4) draw a line and stop no text; cleared stops (7) are none
                if (kinds[i] != 4 && kinds[i] != 7 && position > start) {
                    stop = position;
                    kind = kinds[i];
                    break;
                }
            }
        }
        if (stop < 0) {
            stop = (start / DEFAULT_INTERVAL + 1) * DEFAULT_INTERVAL;
            kind = 0;
        }
        if (kind == 1 || kind == 2 || kind == 3) {
            pending = tab;
            pendingKind = kind;
            pendingStart = start;
            pendingStop = stop;
            tab.setWidth(0);
            return 0;
        }
        int width = stop - start;
        tab.setWidth(width);
        return width;
    }

    /**
     * Gives the pending tab its width once the text after it, up to the span that ends it, is
     * measured: usedWidth holds that text; the width used with the tab's room comes back.
     */
    int placeSpan(Span end, int usedWidth, CellBorder line) throws Exception {
        if (pending == null) {
            return usedWidth;
        }
        int textWidth = 0;
        int beforeDecimal = -1;
        for (Object item = pending.next; item instanceof Span && item != end; item = ((Span) item).next) {
            Span span = (Span) item;
            if (beforeDecimal < 0 && pendingKind == 3) {
                String text = span.getText();
                int point = text == null ? -1 : indexOfDecimal(text);
                if (point >= 0) {
                    beforeDecimal = textWidth + (point == 0 ? 0 : span.getOffsetAt(point - 1));
                }
            }
            textWidth += span.getWidth();
        }
        int width = roomFor(textWidth, beforeDecimal);
        pending.setWidth(width);
        return usedWidth + width;
    }

    /** The width of a tab span as it was placed. */
    int measureTab(TabRun tab) throws Exception {
        return tab.getWidth();
    }

    /**
     * Ends the line: a tab still pending takes its room before the text that follows it to the
     * line's end.
     */
    void finish(CellBorder line) throws Exception {
        if (pending == null) {
            return;
        }
        int textWidth = 0;
        int beforeDecimal = -1;
        for (Object item = pending.next; item instanceof Span && ((Span) item).getLine() == line; item = ((Span) item).next) {
            Span span = (Span) item;
            if (beforeDecimal < 0 && pendingKind == 3) {
                String text = span.getText();
                int point = text == null ? -1 : indexOfDecimal(text);
                if (point >= 0) {
                    beforeDecimal = textWidth + (point == 0 ? 0 : span.getOffsetAt(point - 1));
                }
            }
            textWidth += span.getWidth();
        }
        pending.setWidth(roomFor(textWidth, beforeDecimal));
        reset();
    }

    /** The room the pending tab takes before text of that width (centre, right or decimal). */
    private int roomFor(int textWidth, int beforeDecimal) {
        int room = pendingStop - pendingStart;
        switch (pendingKind) {
            case 1:
                room -= textWidth / 2;
                break;
            case 3:
                room -= beforeDecimal >= 0 ? beforeDecimal : textWidth;
                break;
            default:
                room -= textWidth;
                break;
        }
        return Math.max(0, room);
    }

    /** The position of the first decimal point (a full stop or a comma) of the text, or -1. */
    private static int indexOfDecimal(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' || c == ',') {
                return i;
            }
        }
        return -1;
    }
}
