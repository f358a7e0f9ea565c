package com.belvovio.watermark.internal.rtf.writer;

/**
 * The layout of a named part of a document (a bookmark), as the document's layout finds it by its
 * name.
 */
class NamedLayout {
}
