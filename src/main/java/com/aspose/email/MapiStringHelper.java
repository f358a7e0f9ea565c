package com.aspose.email;

/**
 * The bodies of an Outlook message as text: the RTF body (MS-OXRTFCP, compressed; RTF 1.9.1) read
 * into plain text, HTML encapsulated in RTF (MS-OXRTFEX), and the MacBinary header (MacBinary II)
 * that an attachment's data may start with.
 */
final class MapiStringHelper
{
    private MapiStringHelper()
    {
    }

    /** The RTF text of a compressed RTF body (PidTagRtfCompressed). */
    static byte[] convertRawBytes(byte[] compressed)
    {
        return new fD().a(compressed);
    }

    /** The plain text of the RTF body that the stream holds, its 8-bit text in the encoding where the body names none. */
    static String readConvertedBody(com.belvovio.watermark.internal.io.MemoryStream stream, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return readPlainBody(stream, encoding);
    }

    /** The plain text of the RTF body that the stream holds, its 8-bit text in the encoding where the body names none. */
    static String readPlainBody(com.belvovio.watermark.internal.io.MemoryStream stream, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        byte[] data = stream.toArray();
        if (data.length >= 16 && data[8] == 'L' && data[9] == 'Z' && data[10] == 'F' && data[11] == 'u')
            data = convertRawBytes(data);
        return encoding == null ? iX.textOf(data) : iX.textOf(data, encoding.getCodePage());
    }

    /** The plain text of an RTF body. */
    static String convertBody(String rtf)
    {
        return extractText(parseText(rtf));
    }

    /** The plain text of an RTF body. */
    static String toPlainText(String rtf)
    {
        return convertBody(rtf);
    }

    /** The bytes of an RTF body's text (one byte a character, as the RTF is written). */
    static byte[] parseText(String rtf)
    {
        return rtf == null ? new byte[0] : rtf.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The plain text of an RTF body's bytes. */
    static String extractText(byte[] rtf)
    {
        return iX.textOf(rtf);
    }

    /** The plain text of an RTF body, in the encoding. */
    static byte[] encodeText(String rtf, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return encoding.getBytes(convertBody(rtf));
    }

    /** The text without the NUL characters that a body read from fixed-length data may end with. */
    static String normalizeText(String text)
    {
        return text == null ? null : text.replace("\u0000", "");
    }

    /** The bytes with each byte outside US-ASCII replaced by '?', as an ASCII encoder writes what it can't encode. */
    static byte[] fixupAscii(byte[] data)
    {
        byte[] result = data.clone();
        for (int i = 0; i < result.length; i++)
        {
            if ((result[i] & 0x80) != 0)
            {
                result[i] = (byte) '?';
            }
        }
        return result;
    }

    /** The text read as 8-bit characters, decoded in the encoding ({@link #decodeText(byte[], com.belvovio.watermark.internal.encoding.Encoding)}). */
    static String decodeText(String text, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return decodeText(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), encoding);
    }

    /**
     * The text of the RTF body that the stream holds: the HTML it encapsulates (\fromhtml1,
     * MS-OXRTFEX 2.4), else its plain text ({@link #readPlainBody}).
     */
    static String readText(com.belvovio.watermark.internal.io.MemoryStream stream, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        byte[] data = stream.toArray();
        if (data.length >= 16 && data[8] == 'L' && data[9] == 'Z' && data[10] == 'F' && data[11] == 'u')
            data = convertRawBytes(data);
        if (new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).contains("\\fromhtml1"))
            return BodyConverter.rtfToHtml(data, encoding == null ? 1252 : encoding.getCodePage());
        return readPlainBody(new com.belvovio.watermark.internal.io.MemoryStream(data), encoding);
    }

    /** The text of the bytes in the encoding. */
    static String decodeText(byte[] data, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return encoding.getString(data);
    }

    /** An HTML body encapsulated in RTF (MS-OXRTFEX \fromhtml1). */
    static String wrapBody(String html)
    {
        return BodyConverter.htmlToRtf(html);
    }

    /** An HTML body encapsulated in RTF, its ANSI code page (\ansicpg) the encoding's. */
    static String wrapText(String html, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return BodyConverter.htmlToRtf(html).replaceFirst("\\\\ansicpg1252", "\\\\ansicpg" + encoding.getCodePage());
    }

    /**
     * Whether the data starts with a MacBinary II header of 128 bytes: byte 0 and byte 74 zero, a
     * file name of 1 to 63 characters, and data and resource fork lengths that fit the data.
     */
    static boolean hasHeader(byte[] data)
    {
        if (data == null || data.length <= 128)
            return false;
        if (data[0] != 0 || data[74] != 0 || data[82] != 0)
            return false;
        int nameLength = data[1] & 0xFF;
        if (nameLength < 1 || nameLength > 63)
            return false;
        long dataLength = ((data[83] & 0xFFL) << 24) | ((data[84] & 0xFFL) << 16) | ((data[85] & 0xFFL) << 8) | (data[86] & 0xFFL);
        long resourceLength = ((data[87] & 0xFFL) << 24) | ((data[88] & 0xFFL) << 16) | ((data[89] & 0xFFL) << 8) | (data[90] & 0xFFL);
        return dataLength + resourceLength <= data.length - 128L;
    }
}
