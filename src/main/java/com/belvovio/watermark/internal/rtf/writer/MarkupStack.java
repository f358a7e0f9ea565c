package com.belvovio.watermark.internal.rtf.writer;

/**
 * The markup a reader is inside: the block nodes and the markup nodes (content controls, custom
 * markup) of inline, row and cell level, innermost on top, pushed where they start and popped
 * where they end. An end that finds no open node of its kind on top, markup ending where a block
 * is innermost or the other way round, goes to the warning callback (severity 16777216, a minor
 * formatting loss, the code given) and leaves the stack as it stands.
 */
public class MarkupStack {
    private int intValue;
    private com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback;
    private final java.util.ArrayDeque<Object[]> open = new java.util.ArrayDeque<Object[]>();

    public MarkupStack(com.belvovio.watermark.internal.rtf.writer.WarningCallback warningCallback, int intValue) {
        this.warningCallback = warningCallback;
        this.intValue = intValue;
    }

    void pushMarkup(ShapeRouteSettings node) {
        open.push(new Object[] {node, Boolean.TRUE});
    }

    void pushBlock(BlockElement node) {
        open.push(new Object[] {node, Boolean.FALSE});
    }

    /** Ends the innermost markup node, inside the paragraph given (null outside one). */
    void popMarkup(ParaHost parent) {
        pop(true, "The end of markup inside a paragraph does not match its start.");
    }

    void popBlock() {
        pop(false, "The end of a block does not match its start.");
    }

    /** The number of open nodes. */
    int getCount() {
        return open.size();
    }

    private void pop(boolean markup, String message) {
        Object[] top = open.peek();
        if (top == null || ((Boolean) top[1]).booleanValue() != markup) {
            if (warningCallback != null) {
                warningCallback.warning(new WarningInfo(16777216, intValue, message));
            }
            return;
        }
        open.pop();
    }
}
