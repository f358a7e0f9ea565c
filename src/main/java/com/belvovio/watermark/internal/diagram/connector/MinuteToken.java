package com.belvovio.watermark.internal.diagram.connector;

/**
 * Minute value
 **/
class MinuteToken extends FieldToken {
    /// <summary>
    /// Minute value
    /// </summary>
    /// <param name="stream">Input data stream</param>
    /// <param name="index">Initial position in stream</param>

    public MinuteToken(byte[] stream, int index)
            throws Exception {
        // FieldToken parses the stream from index under the name MINUTE and may throw.
        super(stream, index, "MINUTE");
    }
}
