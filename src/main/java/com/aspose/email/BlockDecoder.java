package com.aspose.email;

/**
 * Decodes a whole block of content in a transfer encoding through Jakarta Mail's decoders: the
 * quoted-printable encoding (RFC 2045 6.7), and uuencoded blocks, whose "begin" line gives the
 * name of the file.
 */
class BlockDecoder extends MimeDecoder
{
    private final String transferEncoding;
    private String name;

    BlockDecoder(String transferEncoding)
    {
        this.transferEncoding = transferEncoding;
    }

    /** The file name of the last uuencoded block decoded, or null. */
    String getName()
    {
        return name;
    }

    private byte[] decodeBlock(byte[] block, int offset, int length)
    {
        try
        {
            java.io.InputStream decoded = jakarta.mail.internet.MimeUtility.decode(
                    new java.io.ByteArrayInputStream(block, offset, length), transferEncoding);
            byte[] result = decoded.readAllBytes();
            if (decoded instanceof org.eclipse.angus.mail.util.UUDecoderStream)
                name = ((org.eclipse.angus.mail.util.UUDecoderStream) decoded).getName();
            return result;
        }
        catch (jakarta.mail.MessagingException | java.io.IOException e)
        {
            throw new MimeDecodingException(e.getMessage(), e);
        }
    }

    @Override
    MimeDecoder cloneDecoder()
    {
        return new BlockDecoder(transferEncoding);
    }

    /** Decodes the input only when it is final, as one block. */
    @Override
    void transform(byte[] inBuff, int inOffset, int inLength, byte[] outBuff, int outOffset, int outLength,
                   boolean isFinal, TransformState state)
    {
        checkArguments(inBuff, inOffset, inLength, outBuff, outOffset, outLength);
        if (!isFinal)
        {
            state.setConsumed(0);
            state.setProduced(0);
            state.setCompleted(false);
            return;
        }
        byte[] decoded = decodeBlock(inBuff, inOffset, inLength);
        if (decoded.length > outLength)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The output buffer is too small.", "outBuff");
        System.arraycopy(decoded, 0, outBuff, outOffset, decoded.length);
        state.setConsumed(inLength);
        state.setProduced(decoded.length);
        state.setCompleted(true);
    }

    @Override
    void reset()
    {
        name = null;
    }

    @Override
    void decode(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input, com.belvovio.watermark.internal.c.a.s.internal.io.Stream output)
    {
        byte[] block = readAll(input);
        byte[] decoded = decodeBlock(block, 0, block.length);
        output.write(decoded, 0, decoded.length);
    }
}
