package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape group of the RTF text (\shp, \shpgrp) as the shape handlers keep the shape made for it:
 * each group read is a key of its own.
 */
final class NodeKey {
}
