package com.belvovio.watermark.internal.diagram.connector;

/**
 * Master name field
 **/
class MasterNameToken extends FieldToken {
    /// <summary>
    /// Master name field
    /// </summary>
    /// <param name="stream">Input data stream</param>
    /// <param name="index">Initial position in stream</param>

    public MasterNameToken(byte[] stream, int index)
            throws Exception {
        // FieldToken parses the stream from index under the name MASTERNAME and may throw.
        super(stream, index, "MASTERNAME");
    }
}
