package com.belvovio.watermark.internal.rtf.writer;

/**
 * One token of RTF content: a control word (a backslash, its letters and an optional signed
 * numeric parameter, such as {@code \red255}) or a run of plain text.
 */
final class RtfControlWord {
    private final String name;
    private final int parameter;
    private final boolean hasParameter;
    private final String text;

    /**
     * A control word. The name keeps its leading backslash, as the keyword tables list it.
     */
    RtfControlWord(String name, int parameter) {
        this(name, parameter, true);
    }

    /**
     * A control word that may have been written without its parameter (such as {@code \b}); the
     * parameter is then 0.
     */
    RtfControlWord(String name, int parameter, boolean hasParameter) {
        this.name = name;
        this.parameter = parameter;
        this.hasParameter = hasParameter;
        this.text = "";
    }

    /**
     * A text token.
     */
    RtfControlWord(String text) {
        this.name = "";
        this.parameter = 0;
        this.hasParameter = false;
        this.text = text;
    }

    String getName() {
        return name;
    }

    int getParameter() {
        return parameter;
    }

    /**
     * The numeric parameter of the control word.
     */
    int getIntValue() {
        return parameter;
    }

    /**
     * The state a toggle property (such as {@code \b}) turns to: on when the word has no parameter
     * or a nonzero one, off for a parameter of 0 (RTF 1.9.1, "Control words").
     */
    boolean getBoolValue() {
        return !hasParameter || parameter != 0;
    }

    String getText() {
        return text;
    }
}
