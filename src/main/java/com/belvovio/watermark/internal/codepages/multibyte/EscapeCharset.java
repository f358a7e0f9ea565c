package com.belvovio.watermark.internal.codepages.multibyte;

/**
 * The character sets that ISO-2022-JP escape sequences designate.
 */
enum EscapeCharset {
    ASCII,
    JIS_X_0208,
    JIS_X_0201
}
