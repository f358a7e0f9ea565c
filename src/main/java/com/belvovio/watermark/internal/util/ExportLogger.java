package com.belvovio.watermark.internal.util;

/** Receives the messages of an export: a level (2 a warning), the source the message is about, and the text. */
public interface ExportLogger {
    void log(int level, Object sourceId, String message);
}
