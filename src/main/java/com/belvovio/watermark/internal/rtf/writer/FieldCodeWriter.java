package com.belvovio.watermark.internal.rtf.writer;

/**
 * Collects the text of a field's code: the runs from its start to its separator (or end).
 */
final class FieldCodeWriter {
    private FieldCodeWriter() {
    }

    /**
     * The text of the runs between two nodes in document order (each taken in or not), hidden runs
     * only where the options include them; with the options' skipNestedCodes the codes of nested
     * fields (from a nested start to its separator, or to its end where it has none) are left out
     * and their results kept.
     */
    static String collectText(RtfNode start, boolean includeStart, RtfNode end, boolean includeEnd, FieldFormatOptions options) {
        StringBuilder text = new StringBuilder();
        int skippedDepth = 0;
        RtfNode node = includeStart ? start : next(start);
        while (node != null) {
            boolean last = node == end;
            if (last && !includeEnd) {
                break;
            }
            switch (node.getNodeType()) {
                case 22:
                    if (options.getSkipNestedCodes() && node != start) {
                        skippedDepth++;
                    }
                    break;
                case 23:
                case 24:
                    if (skippedDepth > 0 && (node.getNodeType() == 23 || !hasSeparator(node))) {
                        skippedDepth--;
                    }
                    break;
                default:
                    if (skippedDepth == 0 && node instanceof RtfTextRun
                            && (options.getIncludeHidden() || !((RtfTextRun) node).getFont().getHidden())) {
                        text.append(node.getText());
                    }
                    break;
            }
            if (last) {
                break;
            }
            node = next(node);
        }
        return text.toString();
    }

    private static boolean hasSeparator(RtfNode end) {
        return end instanceof FieldCode && ((FieldCode) end).hasSeparator();
    }

    private static RtfNode next(RtfNode node) {
        return node.nextPreOrder(null);
    }
}
