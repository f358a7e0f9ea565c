package com.belvovio.watermark.internal.diagram.connector;

/**
 * Max formula
 **/
class MaxToken extends FieldToken {
    /// <summary>
    /// Max formula
    /// </summary>
    /// <param name="stream">Input data stream</param>
    /// <param name="index">Initial position in stream</param>

    public MaxToken(byte[] stream, int index)
            throws Exception {
        // FieldToken parses the stream from index under the name MAX and may throw.
        super(stream, index, "MAX");
    }
}
