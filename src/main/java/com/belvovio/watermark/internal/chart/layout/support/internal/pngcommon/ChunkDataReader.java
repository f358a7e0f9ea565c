package com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the values of PNG chunk data (ISO/IEC 15948): integers in network byte order, and text in
 * Latin-1 (keywords and tEXt/zTXt text) or UTF-8 (iTXt text).
 */
public final class ChunkDataReader
{
    /** The text codec of keywords and of tEXt and zTXt text. */
    public static final TextCodec latin1 = new TextCodec( StandardCharsets.ISO_8859_1 );

    /** The text codec of the translated keyword and text of iTXt. */
    public static final TextCodec utf8 = new TextCodec( StandardCharsets.UTF_8 );

    private ChunkDataReader()
    {
    }

    /**
     * The 4-byte big-endian value at the offset, as the int of those 32 bits.
     */
    public static int readUnsignedInt( byte[] data, int offset )
    {
        return ( data[offset] & 0xFF ) << 24 | ( data[offset + 1] & 0xFF ) << 16 | ( data[offset + 2] & 0xFF ) << 8
                | ( data[offset + 3] & 0xFF );
    }

    public static int readUnsignedByte( byte[] data, int offset )
    {
        return data[offset] & 0xFF;
    }

    /**
     * Decodes bytes of one character set.
     */
    public static final class TextCodec
    {
        private final Charset charset;

        TextCodec( Charset charset )
        {
            this.charset = charset;
        }

        public String decode( byte[] data, int offset, int length )
        {
            return new String( data, offset, length, charset );
        }

        public String decode( byte[] data )
        {
            return new String( data, charset );
        }
    }
}
