package com.belvovio.watermark.internal.rtf.writer;

/**
 * The output of rendered pages that keeps only their drawing: the canvas of each page holds it
 * all, and the structure of the page is not followed.
 */
final class DefaultOutputSink extends OutputSink {
}
