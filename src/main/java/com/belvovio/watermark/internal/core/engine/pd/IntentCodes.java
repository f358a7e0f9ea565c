package com.belvovio.watermark.internal.core.engine.pd;

/**
 * Free text intents (ISO 32000-1 12.5.6.6, Table 174, IT): FreeText 0 (also where IT is absent or
 * unknown), FreeTextCallout 1, FreeTextTypeWriter 2.
 */
final class IntentCodes {
    private IntentCodes() {
    }

    static int parse(String name) {
        if (name == null) {
            return 0;
        }
        String plain = name.startsWith("/") ? name.substring(1) : name;
        if ("FreeTextCallout".equals(plain)) {
            return 1;
        }
        if ("FreeTextTypeWriter".equals(plain)) {
            return 2;
        }
        return 0;
    }
}
