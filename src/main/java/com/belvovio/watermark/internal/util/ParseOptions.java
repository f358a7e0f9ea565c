package com.belvovio.watermark.internal.util;

/**
 * The options of a parse pass: where its warnings go.
 */
public interface ParseOptions {
    WarningSink getOutput();
}
