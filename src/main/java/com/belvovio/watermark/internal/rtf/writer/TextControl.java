package com.belvovio.watermark.internal.rtf.writer;

public class TextControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private final boolean richText;
    private boolean multiLine;

    /** A rich text control (w:richText) where richText is set, else a plain text one (w:text). */
    public TextControl(boolean richText) {
        this.richText = richText;
    }

    /** The control's type: 11 rich text, 12 plain text. */
    int getType() {
        return richText ? 11 : 12;
    }

    public void setMultiLine(boolean value) {
        this.multiLine = value;
    }

    /** Whether the control holds rich text (w:richText), not plain text (w:text). */
    boolean isRichText() {
        return richText;
    }

    /** Whether a plain text control takes more than one paragraph (w:text w:multiLine). */
    boolean isMultiLine() {
        return multiLine;
    }
}
