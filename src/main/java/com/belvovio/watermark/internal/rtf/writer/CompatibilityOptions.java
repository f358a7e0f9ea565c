package com.belvovio.watermark.internal.rtf.writer;

/**
 * The compatibility settings a document is laid out with (ECMA-376 part 1, 17.15.1.21 compat),
 * which load options may give in place of the document's own.
 */
public final class CompatibilityOptions {
}
