package com.belvovio.watermark.internal.pdf;

/**
 * Reports font substitutions to the document's font substitution notice, through its callback
 * context.
 */
class FontReporter {
    private final CallbackContext context;

    FontReporter(CallbackContext context) {
        this.context = context;
    }

    /**
     * Whether anyone listens to the document's font substitution notice.
     */
    boolean isEnabled() {
        return context != null && context.hasListeners();
    }

    /**
     * Tells the document that text shown in the font (null where none was found) is shown in the
     * replacement.
     */
    void notifyElement(PdfFont font, PdfFont replacement) {
        if (context != null) {
            context.fontReplaced(font, replacement);
        }
    }
}
