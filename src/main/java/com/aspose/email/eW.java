package com.aspose.email;

/**
 * Encodes bytes in the quoted-printable encoding (RFC 2045 6.7), through Jakarta Mail's encoder;
 * the encoded bytes are kept in its output.
 */
final class eW
{
    private final Output output = new Output();

    /** Encodes the bytes of the range, after what was encoded before. */
    void b(byte[] data, int offset, int count)
    {
        try
        {
            java.io.ByteArrayOutputStream encoded = new java.io.ByteArrayOutputStream();
            java.io.OutputStream encoder = jakarta.mail.internet.MimeUtility.encode(encoded, "quoted-printable");
            encoder.write(data, offset, count);
            encoder.flush();
            output.append(encoded.toByteArray());
        }
        catch (jakarta.mail.MessagingException | java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(e.getMessage());
        }
    }

    /** The encoded bytes. */
    Output mU()
    {
        return output;
    }

    /** The encoded bytes: a buffer and the count of them it holds. */
    static final class Output
    {
        private byte[] buffer = new byte[0];
        private int count;

        private void append(byte[] bytes)
        {
            if (count + bytes.length > buffer.length)
            {
                buffer = java.util.Arrays.copyOf(buffer, Math.max(buffer.length * 2, count + bytes.length));
            }
            System.arraycopy(bytes, 0, buffer, count, bytes.length);
            count += bytes.length;
        }

        /** The buffer. */
        byte[] a()
        {
            return buffer;
        }

        /** The count of encoded bytes in the buffer. */
        int c()
        {
            return count;
        }
    }
}
