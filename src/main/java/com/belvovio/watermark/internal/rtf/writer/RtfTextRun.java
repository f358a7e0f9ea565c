package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run: text of one character formatting within a paragraph.
 */
public class RtfTextRun extends TextElement {
    private String text;

    /** An empty run. */
    public RtfTextRun(DocumentContext document) {
        this(document, "");
    }

    public RtfTextRun(DocumentContext document, String text) {
        this(document, text, new CharacterProperties());
    }

    RtfTextRun(DocumentContext document, String text, CharacterProperties runProperties) {
        super(document, runProperties);
        setText(text);
    }

    /** The run's character formatting (see getRunProperties). */
    public CharacterProperties getProperties() {
        return getRunProperties();
    }

    @Override
    public int getNodeType() {
        return 21;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitRun(this));
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Sets the text; null gives an empty run.
     */
    public void setText(String value) {
        text = value == null ? "" : value;
    }

    public int getTextLength() {
        return text.length();
    }

    /**
     * Splits the run at the offset: a new run with the text before it and the same formatting is
     * put before this one, which keeps the rest. Gives the new run.
     */
    RtfTextRun splitAt(int offset) {
        String text = getText();
        RtfTextRun first = new RtfTextRun(getDocument(), text.substring(0, offset),
                (CharacterProperties) getRunProperties().deepClone());
        getParentNode().insertBefore(first, this);
        setText(text.substring(offset));
        return first;
    }
}
