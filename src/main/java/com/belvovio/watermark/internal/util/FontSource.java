package com.belvovio.watermark.internal.util;

/**
 * The font settings a parse or rendering pass is given; its callers only hand it on.
 */
public interface FontSource {
}
