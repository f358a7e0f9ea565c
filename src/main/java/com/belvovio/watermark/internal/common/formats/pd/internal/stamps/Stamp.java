package com.belvovio.watermark.internal.common.formats.pd.internal.stamps;

/**
 * An item that the processing of a formatting-object document gives.
 */
public class Stamp {
}
