package com.belvovio.watermark.internal.pdf;

/**
 * Base of the sources a document takes its fonts from (FolderSource is one).
 */
public abstract class SourceBase {
}
