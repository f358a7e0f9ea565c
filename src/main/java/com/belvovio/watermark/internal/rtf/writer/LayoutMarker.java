package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span that marks where a structure of the text starts or ends (a field character, the mark of
 * a paragraph, section or page break) rather than holding text: the revision editor sets whether
 * the line breaks after it by the revisions around it.
 */
interface LayoutMarker {
}
