package com.belvovio.watermark.internal.rtf.writer;

/**
 * The settings a text box's text is laid out with; its caller only makes one and hands it to the
 * layout engine.
 */
final class TextLayoutSettings
{
}
