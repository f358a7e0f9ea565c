package com.belvovio.watermark.internal.rtf.writer;

/**
 * One token of RTF content: a control word (a backslash, its letters and an optional signed
 * numeric parameter, such as {@code \red255}) or a run of plain text.
 */
final class RtfControlWord {
    private final String name;
    private final int parameter;
    private final String text;

    /**
     * A control word. The name keeps its leading backslash, as the keyword tables list it.
     */
    RtfControlWord(String name, int parameter) {
        this.name = name;
        this.parameter = parameter;
        this.text = "";
    }

    /**
     * A text token.
     */
    RtfControlWord(String text) {
        this.name = "";
        this.parameter = 0;
        this.text = text;
    }

    String getName() {
        return name;
    }

    int getParameter() {
        return parameter;
    }

    String getText() {
        return text;
    }
}
