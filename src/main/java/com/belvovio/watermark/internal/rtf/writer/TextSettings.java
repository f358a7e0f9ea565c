package com.belvovio.watermark.internal.rtf.writer;

/**
 * The settings a document's text is drawn with on rendered pages, handed to the text painter of
 * each page.
 */
final class TextSettings {
}
