package com.belvovio.watermark.internal.util;

import java.util.ArrayDeque;
import java.util.Locale;

/**
 * A stretch of work done under another culture: enter makes the named culture (an IETF language
 * tag, as "de-DE") the one the program formats with (the JDK's default locale for formatting, see
 * CultureProvider), and the matching exit puts back the one before it. Scopes nest.
 */
public final class CultureScope {
    private static final ThreadLocal<ArrayDeque<Locale>> SAVED = new ThreadLocal<ArrayDeque<Locale>>() {
        @Override
        protected ArrayDeque<Locale> initialValue() {
            return new ArrayDeque<Locale>();
        }
    };

    private CultureScope() {
    }

    public static void enter(String cultureName) {
        SAVED.get().push(Locale.getDefault(Locale.Category.FORMAT));
        Locale.setDefault(Locale.Category.FORMAT, Locale.forLanguageTag(cultureName));
    }

    /** Ends the scope entered last (nothing where none is open). */
    public static void exit() {
        ArrayDeque<Locale> saved = SAVED.get();
        if (!saved.isEmpty()) {
            Locale.setDefault(Locale.Category.FORMAT, saved.pop());
        }
    }
}
