package com.belvovio.watermark.internal.cells;

/**
 * What the cell value parsers read text with: the culture, a tokenizer of the culture's words
 * (null for the default one) and whether three date parts take the culture's order first.
 */
class ParseContext {
    private final Culture culture;
    private final Tokenizer tokenizer;
    private final boolean cultureDateOrder;

    ParseContext(Culture culture, Tokenizer tokenizer, boolean cultureDateOrder) {
        this.culture = culture;
        this.tokenizer = tokenizer;
        this.cultureDateOrder = cultureDateOrder;
    }

    Culture getCulture() {
        return culture;
    }

    Tokenizer getTokenizer() {
        return tokenizer;
    }

    boolean usesCultureDateOrder() {
        return cultureDateOrder;
    }
}
