package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text of a field's argument: its value, or the argument as the instructions take it.
 */
final class FormatType24 {
    private FormatType24() {
    }

    /**
     * With asValue, the argument's value (ECMA-376 part 1, 17.16.1: without the quotes, \" and
     * \\ read as the character after the backslash); else the argument as written, put in quotes
     * where its nodes hold a space and it has none, so that it stays one argument.
     */
    static String buildText(String text, RtfNodeVisitor nodes, boolean asValue) {
        if (text == null) {
            text = "";
        }
        if (asValue) {
            return ArgumentParser.unquote(text);
        }
        boolean quoted = text.length() > 0 && ArgumentParser.isQuote(text.charAt(0));
        if (!quoted && nodes != null && FieldUtil.hasSpaces(nodes)) {
            return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return text;
    }
}
