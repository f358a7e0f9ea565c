package com.belvovio.watermark.internal.pdf;

/**
 * The callback context of a document, over the callback that tells the document.
 */
class CallbackContextImpl extends CallbackContext {
    private final ElementCallback callback;

    CallbackContextImpl(ElementCallback callback) {
        this.callback = callback;
    }

    @Override
    boolean hasListeners() {
        return callback != null && callback.hasListeners();
    }

    @Override
    void fontReplaced(PdfFont font, PdfFont replacement) {
        if (callback != null) {
            callback.onElementChanged(font, replacement);
        }
    }
}
