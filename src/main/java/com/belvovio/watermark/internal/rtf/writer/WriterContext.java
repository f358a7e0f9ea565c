package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the writers of a binary Word document share; the warnings they give go to its callback
 * where one is set.
 */
final class WriterContext {
    WarningCallback warningCallback;
}
