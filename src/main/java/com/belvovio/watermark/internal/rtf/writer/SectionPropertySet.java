package com.belvovio.watermark.internal.rtf.writer;

/**
 * The section properties that a document's settings hold: those that a new section takes.
 */
final class SectionPropertySet extends SectionProperties
{
}
