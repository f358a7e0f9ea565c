package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape read from RTF (RTF 1.9.1 \shp, or the picture frame of \shpgrp): its type and
 * properties follow in the groups inside it.
 */
final class FormatType35 extends AutoShape {
    FormatType35(DocumentContext document) {
        super(document);
    }
}
