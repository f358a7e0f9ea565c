package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * Reads the arguments of a field's instructions from the nodes that hold them (ECMA-376 part 1,
 * 17.16.1): a nested field stands for its result, its instructions are not read.
 */
final class ArgumentParser {
    private ArgumentParser() {
    }

    /**
     * A character that opens or closes a text argument: the straight double quote, or the
     * typographic ones Word takes for it.
     */
    static boolean isQuote(char c) {
        return c == '"' || c == '\u201C' || c == '\u201D';
    }

    /**
     * The argument's text as written, quotes included, read from its nodes.
     */
    static String extractText(FieldResultText argument) {
        StringBuilder text = new StringBuilder();
        for (RtfTextRun run : textRuns(argument.getNodes())) {
            text.append(run.getText());
        }
        return text.toString().trim();
    }

    static ParsedArgument parse(FieldResultText argument) {
        return new ParsedArgument(unquote(argument.getText()));
    }

    /**
     * The text of an argument without its quotes, the backslash before a quote or a backslash
     * dropped.
     */
    static String unquote(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        if (end > 0 && isQuote(text.charAt(0))) {
            start = 1;
            if (end > 1 && isQuote(text.charAt(end - 1))) {
                end--;
            }
        }
        StringBuilder result = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < end && (isQuote(text.charAt(i + 1)) || text.charAt(i + 1) == '\\')) {
                c = text.charAt(++i);
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * The text runs of a range that stand at its own level or in a nested field's result; the
     * runs of a nested field's instructions are left out.
     */
    static ArrayList<RtfTextRun> textRuns(Iterable<RtfNode> nodes) {
        ArrayList<RtfTextRun> runs = new ArrayList<RtfTextRun>();
        // For each nested field open at this point: whether its result has begun.
        ArrayList<Boolean> open = new ArrayList<Boolean>();
        for (RtfNode node : nodes) {
            if (node instanceof FieldStart) {
                open.add(Boolean.FALSE);
            } else if (node instanceof FieldSeparator) {
                if (!open.isEmpty()) {
                    open.set(open.size() - 1, Boolean.TRUE);
                }
            } else if (node instanceof FieldCode) {
                if (!open.isEmpty()) {
                    open.remove(open.size() - 1);
                }
            } else if (node instanceof RtfTextRun && (open.isEmpty() || open.get(open.size() - 1))) {
                runs.add((RtfTextRun) node);
            }
        }
        return runs;
    }
}
