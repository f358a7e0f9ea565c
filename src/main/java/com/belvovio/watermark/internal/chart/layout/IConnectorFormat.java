package com.belvovio.watermark.internal.chart.layout;

/**
 * The locks of a connector shape (a:cxnSpLocks, ECMA-376 Part 1, 20.1.2.2.11).
 */
public interface IConnectorFormat extends FormatType40
{
}
