package com.aspose.email;

/**
 * The decoders of the content transfer encodings (RFC 2045 6), by the code that the MIME parser
 * gives them: 0 quoted-printable, 1 base64, 5 uuencode; the identity encodings (7bit, 8bit,
 * binary) and unknown ones need none.
 */
final class MimeFactory
{
    private MimeFactory()
    {
    }

    /** The decoder of the code, or null when the content is taken as it stands. */
    static MimeDecoder createDecoder(int code)
    {
        switch (code)
        {
            case 0:
                return new BlockDecoder("quoted-printable");
            case 1:
                return new Base64Decoder();
            case 5:
                return new BlockDecoder("uuencode");
            default:
                return null;
        }
    }
}
