package com.belvovio.watermark.internal.codepages.multibyte;

/**
 * How a stateful encoder marks the chars of its own set in ISO-2022 text: between SO and SI
 * (SHIFT), or after an escape sequence that designates the set (ESCAPE).
 */
enum EncoderMode {
    SHIFT,
    ESCAPE
}
