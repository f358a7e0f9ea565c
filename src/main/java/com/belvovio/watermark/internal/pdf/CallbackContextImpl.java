package com.belvovio.watermark.internal.pdf;

/**
 * The callback context of a document, over the callback that tells the document.
 */
class CallbackContextImpl extends CallbackContext {
    private final ElementCallback callback;

    CallbackContextImpl(ElementCallback callback) {
        this.callback = callback;
    }
}
