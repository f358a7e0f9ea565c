/*
 * A CharacterSymbol fixed to the bullet character U+2022; it takes no arguments.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class BulletSymbol extends CharacterSymbol {
    BulletSymbol() {
        super('\u2022');
    }
}
