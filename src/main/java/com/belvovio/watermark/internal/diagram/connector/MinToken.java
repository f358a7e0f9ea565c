package com.belvovio.watermark.internal.diagram.connector;

/**
 * Minimum value
 **/
class MinToken extends FieldToken {
    /// <summary>
    /// Minimum value
    /// </summary>
    /// <param name="stream">Input data stream</param>
    /// <param name="index">Initial position in stream</param>

    public MinToken(byte[] stream, int index)
            throws Exception {
        // FieldToken parses the stream from index under the name MIN and may throw.
        super(stream, index, "MIN");
    }
}
