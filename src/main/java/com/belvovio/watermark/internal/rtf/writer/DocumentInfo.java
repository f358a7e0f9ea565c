package com.belvovio.watermark.internal.rtf.writer;

/**
 * Information that a document holds about itself beside its content: its thumbnail picture.
 */
final class DocumentInfo
{
    final Thumbnail thumbnail = new Thumbnail();
}
