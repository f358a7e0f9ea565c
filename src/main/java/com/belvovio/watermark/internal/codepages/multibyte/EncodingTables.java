package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * The double-byte tables of an EUC code page, read from the JDK charset that holds the page.
 * bytesToUnicode is indexed by lead &lt;&lt; 8 | trail and holds the char of that pair (the fallback
 * char where the pair maps to none); unicodeToBytes holds two bytes a char, high then low, with a
 * zero high byte for a single-byte code ('?' where the page has no code for the char).
 */
final class EncodingTables {
    static final EncodingTables eucCn = new EncodingTables("GB2312", 0x81, '?',
        new char[] { '\u20ac', '\uf8f5' }, new int[] { 0x80, 0xFF });
    static final EncodingTables eucJp = new EncodingTables("EUC-JP", 0x8E, '\u30fb',
        new char[] { '\uf8f0', '\uf8f3' }, new int[] { 0xA0, 0xFF });

    final char[] bytesToUnicode = new char[0x10000];
    final byte[] unicodeToBytes = new byte[0x20000];

    /**
     * @param firstLead the lowest lead byte of the page's pairs
     * @param singleChars chars that the page's decoders give for single bytes the charset lacks
     * @param singleBytes the bytes of those chars
     */
    private EncodingTables(String charsetName, int firstLead, char fallback, char[] singleChars, int[] singleBytes) {
        Charset charset = Charset.forName(charsetName);
        CharsetDecoder decoder = charset.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
        java.util.Arrays.fill(bytesToUnicode, fallback);
        byte[] pair = new byte[2];
        for (int lead = firstLead; lead <= 0xFE; lead++) {
            for (int trail = 0; trail <= 0xFF; trail++) {
                pair[0] = (byte) lead;
                pair[1] = (byte) trail;
                try {
                    CharBuffer chars = decoder.reset().decode(ByteBuffer.wrap(pair));
                    if (chars.remaining() == 1) {
                        bytesToUnicode[(lead << 8) | trail] = chars.get(0);
                    }
                } catch (CharacterCodingException e) {
                    // no char for this pair: the fallback stays
                }
            }
        }

        CharsetEncoder encoder = charset.newEncoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
        char[] one = new char[1];
        for (int c = 0; c < 0x10000; c++) {
            byte high = 0;
            byte low = (byte) '?';
            if (!Character.isSurrogate((char) c)) {
                one[0] = (char) c;
                try {
                    ByteBuffer bytes = encoder.reset().encode(CharBuffer.wrap(one));
                    if (bytes.remaining() == 1) {
                        low = bytes.get(0);
                    } else if (bytes.remaining() == 2) {
                        high = bytes.get(0);
                        low = bytes.get(1);
                    }
                } catch (CharacterCodingException e) {
                    // no code for this char: '?' stays
                }
            }
            unicodeToBytes[c * 2] = high;
            unicodeToBytes[c * 2 + 1] = low;
        }
        for (int i = 0; i < singleChars.length; i++) {
            unicodeToBytes[singleChars[i] * 2] = 0;
            unicodeToBytes[singleChars[i] * 2 + 1] = (byte) singleBytes[i];
        }
    }
}
