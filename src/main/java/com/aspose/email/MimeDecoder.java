package com.aspose.email;

/**
 * Base of the MIME transfer codecs: each turns a block of input bytes into output bytes and keeps
 * between calls what an unfinished group still needs.
 */
abstract class MimeDecoder implements Cloneable
{
    abstract MimeDecoder cloneDecoder() throws CloneNotSupportedException;

    /**
     * Converts input bytes into output bytes. The state receives the counts of bytes consumed and
     * produced, and whether everything given has been converted.
     */
    abstract void transform(byte[] inBuff, int inOffset, int inLength, byte[] outBuff, int outOffset, int outLength,
                            boolean isFinal, TransformState state);

    /**
     * Forgets any unfinished group.
     */
    abstract void reset();

    /**
     * Decodes the rest of the input stream into the output stream, as one final block.
     */
    void decode(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input, com.belvovio.watermark.internal.c.a.s.internal.io.Stream output)
    {
        byte[] block = readAll(input);
        byte[] buffer = new byte[Math.max(4096, block.length)];
        TransformState state = new TransformState();
        int offset = 0;
        do
        {
            transform(block, offset, block.length - offset, buffer, 0, buffer.length, true, state);
            output.write(buffer, 0, state.getProduced());
            offset += state.getConsumed();
        }
        while (!state.isCompleted() && (state.getConsumed() > 0 || state.getProduced() > 0));
    }

    /** The rest of the stream's bytes. */
    static byte[] readAll(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input)
    {
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0)
        {
            content.write(buffer, 0, count);
        }
        return content.toByteArray();
    }

    /**
     * Checks that both buffers are given and that each offset and length lies within its buffer.
     */
    static void checkArguments(byte[] inBuff, int inOffset, int inLength, byte[] outBuff, int outOffset, int outLength)
    {
        if (inBuff == null)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("inBuff");
        }
        if (outBuff == null)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("outBuff");
        }
        if (inOffset < 0 || inLength < 0 || inOffset > inBuff.length - inLength)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("inOffset");
        }
        if (outOffset < 0 || outLength < 0 || outOffset > outBuff.length - outLength)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("outOffset");
        }
    }

    /**
     * The base64 alphabet of MIME (RFC 2045): the 64 characters by value, and for each byte its
     * value, or 0xFF when the byte is not one of them.
     */
    static final class Base64Alphabet
    {
        static final byte[] chars = new byte[64];
        static final byte[] decodeTable = new byte[256];

        static
        {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
            java.util.Arrays.fill(decodeTable, (byte) 0xFF);
            for (int i = 0; i < 64; i++)
            {
                chars[i] = (byte) alphabet.charAt(i);
                decodeTable[alphabet.charAt(i)] = (byte) i;
            }
        }

        private Base64Alphabet()
        {
        }
    }
}
