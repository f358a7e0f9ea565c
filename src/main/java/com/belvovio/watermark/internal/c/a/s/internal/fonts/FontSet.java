package com.belvovio.watermark.internal.c.a.s.internal.fonts;

/**
 * The font set the PDF save options hold.
 */
public class FontSet extends com.belvovio.watermark.internal.c.a.s.internal.signing.SignatureSettings {
}
