package com.belvovio.watermark.internal.rtf.writer;

/**
 * The base of the find and replace engines of a document's text.
 */
abstract class FindReplaceBase
{
}
