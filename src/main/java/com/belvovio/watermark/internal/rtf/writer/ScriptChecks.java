package com.belvovio.watermark.internal.rtf.writer;

/**
 * Tests on the text categories of runs (see FontSlots).
 */
final class ScriptChecks {
    /**
     * The category of symbol text: characters of a symbol font, which it maps from the private use
     * area U+F020 to U+F0FF.
     */
    static final int SYMBOL = 4;

    private ScriptChecks() {
    }

    static boolean isSymbolScript(int category) {
        return category == SYMBOL;
    }
}
