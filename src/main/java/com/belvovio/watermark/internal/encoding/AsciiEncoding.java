package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.encoding.singlebyte.SingleByteEncoding;

/// <summary>
/// ASCII encoding (code page 20127); characters and bytes above 0x7F become '?'.
/// </summary>
public class AsciiEncoding extends SingleByteEncoding {
    public AsciiEncoding() {
        super(20127);
    }

    /** The shared ASCII encoding, as Encoding.getASCII(). */
    public static AsciiEncoding getInstance() {
        return (AsciiEncoding) Encoding.getASCII();
    }

    @Override
    protected byte encodeChar(char c) {
        // Only 0x00 through 0x7F pass through. Anything above becomes 63, so 'é' encodes as 63.
        if (c <= 0x7F)
            return (byte)c;
        else
            return (byte)63; /* ? */
    }

    @Override
    protected char decodeChar(byte b) {
        // The mask makes the byte unsigned. Without it, (byte)0xC3 would be -61 and pass the test.
        if ((b&0xFF) <= 0x7F)
            return (char)b;
        else
            return (char)63; /* ? */
    }

}
