package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.c.a.pd.internal.text.LanguageTransformer;

/**
 * The text of a text element: the text as it was given, the text the element shows, and that
 * text in the order its glyphs are drawn (right-to-left runs reordered, UAX #9).
 */
public class TextBuffer {
    private String originalText = "";
    private String text = "";
    private String displayText = "";

    /** Sets the text; it is shown and drawn as it stands. */
    public void setText(String value) {
        originalText = value == null ? "" : value;
        text = originalText;
        displayText = originalText;
    }

    /**
     * Sets the text, and draws it in display order as the language transformation behaviour
     * asks (LanguageTransformer: behaviour 2 keeps the stored order), of the characters drawn
     * (LanguageTransformer.drawnCharacters).
     */
    public void setText(String value, int behaviour) {
        setText(value);
        LanguageTransformer transformer = LanguageTransformer.forText(text);
        if (transformer != null) {
            displayText = transformer.transform(text, true, behaviour);
        }
        displayText = LanguageTransformer.drawnCharacters(displayText);
    }

    /** The text the element shows. */
    public String getText() {
        return text;
    }

    /** The same as getText. */
    public String getContent() {
        return text;
    }

    /** The text as it was given, before any change the element made. */
    public String getOriginalText() {
        return originalText;
    }

    /** The same as getOriginalText: the text the font encodes. */
    public String getSourceText() {
        return originalText;
    }

    /** The text in the order its glyphs are drawn. */
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String value) {
        displayText = value == null ? "" : value;
    }
}
