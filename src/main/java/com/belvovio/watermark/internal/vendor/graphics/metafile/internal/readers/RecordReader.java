/*
 * Base type of every reader here; it declares no members, so each subclass defines its own read
 * method.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

public abstract class RecordReader
{
}
