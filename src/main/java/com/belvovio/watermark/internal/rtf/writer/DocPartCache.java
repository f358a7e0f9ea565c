package com.belvovio.watermark.internal.rtf.writer;

/**
 * State a building block keeps about its content while it is in use; a clone starts without it.
 */
final class DocPartCache {
}
