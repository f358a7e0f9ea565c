package com.belvovio.watermark.internal.pdf;

/**
 * A footnote or endnote of a paragraph: its own marker text (null for the paragraph's number),
 * the text state of the marker (null for the referencing text's) and the note's paragraphs.
 */
public class Note {
    private String text;
    private Padding textState;
    private final Paragraphs paragraphs = new Paragraphs();

    public Note() {
    }

    public Note(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public Padding getTextState() {
        return textState;
    }

    public void setTextState(Padding value) {
        this.textState = value;
    }

    public Paragraphs getParagraphs() {
        return paragraphs;
    }
}
