package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * The language fields of a run's special information (MS-PPT 2.9.x TextSIException): lang, the
 * language of the text, and altLang, its alternative (East Asian) language, each a Windows
 * language id (TxLCID) that is absent unless its SIMasks bit is set.
 */
public class LanguageAttributes {
    private final ValueHolder<Integer> language = new ValueHolder<Integer>();
    private final ValueHolder<Integer> alternativeLanguage = new ValueHolder<Integer>();

    /** lang, or an empty holder. */
    public ValueHolder<Integer> getLanguage() {
        return language.copy();
    }

    public void setLanguage(ValueHolder<Integer> value) {
        language.copyFrom(value);
    }

    /** altLang, or an empty holder. */
    public ValueHolder<Integer> getAlternativeLanguage() {
        return alternativeLanguage.copy();
    }

    public void setAlternativeLanguage(ValueHolder<Integer> value) {
        alternativeLanguage.copyFrom(value);
    }
}
