package com.aspose.email;

/**
 * Tells the encoding of text by its byte order mark (the Unicode Standard, 23.8): UTF-32 and
 * UTF-16 in either byte order and UTF-8; text without a mark is taken as UTF-8.
 */
final class EncodingDetector
{
    private EncodingDetector()
    {
    }

    static com.belvovio.watermark.internal.encoding.Encoding detect(byte[] bytes)
    {
        int b0 = bytes.length > 0 ? bytes[0] & 0xFF : -1;
        int b1 = bytes.length > 1 ? bytes[1] & 0xFF : -1;
        int b2 = bytes.length > 2 ? bytes[2] & 0xFF : -1;
        int b3 = bytes.length > 3 ? bytes[3] & 0xFF : -1;
        if (b0 == 0xFF && b1 == 0xFE && b2 == 0 && b3 == 0)
            return com.belvovio.watermark.internal.encoding.Encoding.getUTF32();
        if (b0 == 0 && b1 == 0 && b2 == 0xFE && b3 == 0xFF)
            return com.belvovio.watermark.internal.encoding.Encoding.getUTF32BigEndian();
        if (b0 == 0xFF && b1 == 0xFE)
            return com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
        if (b0 == 0xFE && b1 == 0xFF)
            return com.belvovio.watermark.internal.encoding.Encoding.getBigEndianUnicode();
        return com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
    }
}
