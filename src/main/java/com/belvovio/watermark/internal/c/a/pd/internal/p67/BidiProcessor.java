package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.c.a.pd.internal.text.LanguageTransformer;

/**
 * Brings the text of a text element to the order its glyphs are drawn in (right-to-left runs
 * reordered by the Unicode bidirectional algorithm, UAX #9), by the language transformation
 * behaviour it is given.
 */
public class BidiProcessor {
    private String result = "";

    /** Takes text and keeps it in display order as behaviour asks (behaviour 2 keeps the stored order). */
    public void process(String text, int behaviour) {
        result = reorder(text, behaviour);
    }

    /** Takes text and keeps it in display order. */
    public void transform(String text) {
        result = reorder(text, 0);
    }

    /** The text last taken, in the order it is drawn. */
    public String getResult() {
        return result;
    }

    private static String reorder(String text, int behaviour) {
        if (text == null) {
            return "";
        }
        LanguageTransformer transformer = LanguageTransformer.forText(text);
        return transformer == null ? text : transformer.transform(text, true, behaviour);
    }
}
