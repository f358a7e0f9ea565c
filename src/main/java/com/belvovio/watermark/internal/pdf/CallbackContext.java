package com.belvovio.watermark.internal.pdf;

/**
 * The context a document hands to the work done for it, to be told of font replacements.
 */
abstract class CallbackContext {
    /**
     * Whether the document has anyone to tell of a font replaced (its font substitution notice is
     * listened to).
     */
    abstract boolean hasListeners();

    /**
     * Tells the document that text shown in the font is now shown in the replacement.
     */
    abstract void fontReplaced(PdfFont font, PdfFont replacement);
}
