package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * The double-byte code page tables of the CJK encodings, taken from the platform's charsets.
 * bytesToUnicode is indexed by (lead byte << 8) | trail byte and gives the character;
 * unicodeToBytes holds two bytes per character (index char * 2): a zero first byte means the
 * character is the single byte that follows.
 * <p>
 * The 7-bit tables (HZ and ISO-2022-KR) hold the double-byte codes as the escape-switched forms
 * carry them, each byte less 0x80.
 */
class CodePageTable
{
    /** Code page 936 (GBK): EUC-CN and ISO-2022 Simplified Chinese decode with it. */
    static final CodePageTable chinese = new CodePageTable("x-mswin-936", false, '?');
    static final CodePageTable DOUBLE_BYTE = chinese;
    /** EUC-JP, two-byte codes only (JIS X 0208 and the half-width katakana after 0x8E). */
    static final CodePageTable japanese = new CodePageTable("EUC-JP", false, '\u30fb');
    /** KS X 1001 in its 7-bit form, as ISO-2022-KR carries it after SO. */
    static final CodePageTable KOREAN = new CodePageTable("EUC-KR", true, '?');
    /** GB 2312 in its 7-bit form, as HZ carries it between ~{ and ~}. */
    static final CodePageTable defaultInstance = new CodePageTable("GB2312", true, '?');

    final char[] bytesToUnicode = new char[0x10000];
    final byte[] unicodeToBytes = new byte[0x20000];

    private CodePageTable(String charsetName, boolean sevenBit, char unmapped)
    {
        Charset charset = Charset.forName(charsetName);
        CharsetDecoder decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        CharsetEncoder encoder = charset.newEncoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);

        byte[] pair = new byte[2];
        for (int index = 0; index < 0x10000; index++)
        {
            int lead = index >> 8;
            int trail = index & 0xFF;
            char value = unmapped;
            if (sevenBit ? (lead >= 0x21 && lead <= 0x7E && trail >= 0x21 && trail <= 0x7E) : lead >= 0x80)
            {
                pair[0] = (byte) (sevenBit ? lead | 0x80 : lead);
                pair[1] = (byte) (sevenBit ? trail | 0x80 : trail);
                try
                {
                    CharBuffer chars = decoder.reset().decode(ByteBuffer.wrap(pair));
                    if (chars.remaining() == 1)
                    {
                        value = chars.get();
                    }
                }
                catch (CharacterCodingException e)
                {
                    // Not a code of this table.
                }
            }
            bytesToUnicode[index] = value;
        }

        char[] one = new char[1];
        for (int c = 0; c < 0x10000; c++)
        {
            byte first = 0;
            byte second = (byte) '?';
            if (c < 0x80)
            {
                second = (byte) c;
            }
            else if (!Character.isSurrogate((char) c))
            {
                one[0] = (char) c;
                try
                {
                    ByteBuffer bytes = encoder.reset().encode(CharBuffer.wrap(one));
                    if (bytes.remaining() == 1 && !sevenBit)
                    {
                        second = bytes.get();
                    }
                    else if (bytes.remaining() == 2)
                    {
                        int b1 = bytes.get() & 0xFF;
                        int b2 = bytes.get() & 0xFF;
                        if (!sevenBit)
                        {
                            first = (byte) b1;
                            second = (byte) b2;
                        }
                        else if (b1 >= 0xA1 && b1 <= 0xFE && b2 >= 0xA1 && b2 <= 0xFE)
                        {
                            first = (byte) (b1 & 0x7F);
                            second = (byte) (b2 & 0x7F);
                        }
                    }
                }
                catch (CharacterCodingException e)
                {
                    // Unmapped: written as '?'.
                }
            }
            unicodeToBytes[c * 2] = first;
            unicodeToBytes[c * 2 + 1] = second;
        }
    }
}
