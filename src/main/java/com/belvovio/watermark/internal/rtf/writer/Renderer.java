package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a laid-out document is drawn by; only named by the layout that makes one.
 */
abstract class Renderer {
}
