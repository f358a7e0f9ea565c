package com.belvovio.watermark.internal.diagram.connector;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * The messages of the diagram engine's errors, by key, with their arguments put in ({0}, {1}...);
 * a key it does not know gives itself.
 */
final class Messages {
    private static final HashMap<String, String> MESSAGES = new HashMap<String, String>();

    static {
        MESSAGES.put("pageoutofrangeerr", "The page index {0} is out of range.");
    }

    private Messages() {
    }

    static String get(String key, Object... args) {
        String pattern = MESSAGES.get(key);
        if (pattern == null) {
            return key;
        }
        return new MessageFormat(pattern, Locale.ROOT).format(args);
    }
}
