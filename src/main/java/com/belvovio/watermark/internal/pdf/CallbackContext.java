package com.belvovio.watermark.internal.pdf;

/**
 * The context a document hands to the work done for it, to be told of font replacements.
 */
abstract class CallbackContext {
}
