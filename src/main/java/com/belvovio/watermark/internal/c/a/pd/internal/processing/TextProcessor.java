package com.belvovio.watermark.internal.c.a.pd.internal.processing;

import com.belvovio.watermark.internal.c.a.pd.internal.text.LanguageTransformer;

/**
 * Brings a field's text to the order its glyphs are drawn in an appearance stream (right-to-left
 * runs reordered by the Unicode bidirectional algorithm, UAX #9); other text stays as it is.
 */
public class TextProcessor {
    private String result = "";

    public void process(String text) {
        if (text == null) {
            result = "";
            return;
        }
        LanguageTransformer transformer = LanguageTransformer.forText(text);
        result = transformer == null ? text : transformer.transform(text, true, 0);
    }

    /** The text last processed, in the order it is drawn. */
    public String getResult() {
        return result;
    }
}
