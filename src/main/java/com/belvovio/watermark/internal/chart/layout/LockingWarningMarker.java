package com.belvovio.watermark.internal.chart.layout;

/**
 * The kind of the warnings about how a source file is kept locked while it is read.
 */
public interface LockingWarningMarker
{
}
