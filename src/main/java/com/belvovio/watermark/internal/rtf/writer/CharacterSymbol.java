package com.belvovio.watermark.internal.rtf.writer;

/**
 * A symbol given by one character.
 */
class CharacterSymbol {
    final char symbol;

    CharacterSymbol(char symbol) {
        this.symbol = symbol;
    }
}
