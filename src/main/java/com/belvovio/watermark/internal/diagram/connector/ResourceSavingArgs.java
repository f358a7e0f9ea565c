package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A resource an export writes (a page's picture): the path it is meant for, and the stream a saver
 * gives it to be written to.
 */
final class ResourceSavingArgs {
    String path;
    Stream stream;
}
