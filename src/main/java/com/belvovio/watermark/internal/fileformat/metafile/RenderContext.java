package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * The context of the renderer that plays a metafile's records, handed along each record's play
 * and render calls; the records of this package only pass it on.
 */
final class RenderContext {
}
