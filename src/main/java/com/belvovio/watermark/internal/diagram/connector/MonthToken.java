package com.belvovio.watermark.internal.diagram.connector;

/**
 * Month value
 **/
class MonthToken extends FieldToken {
    /// <summary>
    /// Month value
    /// </summary>
    /// <param name="stream">Input data stream</param>
    /// <param name="index">Initial position in stream</param>

    public MonthToken(byte[] stream, int index)
            throws Exception {
        // FieldToken parses the stream from index under the name MONTH and may throw.
        super(stream, index, "MONTH");
    }
}
