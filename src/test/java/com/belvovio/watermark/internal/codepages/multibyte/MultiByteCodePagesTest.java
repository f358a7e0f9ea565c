/*
 * Checks several multibyte and ISCII encodings: ISO-2022-JP shift bytes and decoder state across
 * calls, ISCII script pages, EUC handling of a cut-off lead byte and of single bytes, and code
 * pages looked up by number through Encoding.getEncoding.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoding;

class MultiByteCodePagesTest {
    @Test
    void isoJapaneseWritesHalfWidthKatakanaBetweenShiftOutAndShiftIn() {
        Encoding encoding = new Iso2022JpEncoding();
        byte[] bytes = encoding.getBytes("a\uff71\uff72b");
        // U+FF71 and U+FF72 are written as 0x31 and 0x32 between shift out 0x0E and shift in 0x0F,
        // the ASCII letters stay as they are, and decoding gives back the same text.
        assertArrayEquals(new byte[] { 'a', 0x0E, 0x31, 0x32, 0x0F, 'b' }, bytes);
        assertEquals("a\uff71\uff72b", new String(encoding.getChars(bytes, 0, bytes.length)));
    }

    @Test
    void isoJapaneseDecoderKeepsTheDesignatedSetAcrossCalls() {
        Decoder decoder = new Iso2022JpEncoding().createDecoder();
        char[] chars = new char[8];
        // ESC $ B designates JIS X 0208; the pair 0x46 0x7C (U+65E5) is split over two calls.
        int n = decoder.getChars(new byte[] { 0x1B, 0x24, 0x42, 0x46 }, 0, 4, chars, 0, false);
        // With flush false, the first call leaves the lead byte 0x46 pending, and the second call
        // completes it with 0x7C. ESC ( B then returns to ASCII for x.
        n += decoder.getChars(new byte[] { 0x7C, 0x1B, 0x28, 0x42, 'x' }, 0, 5, chars, n, true);
        assertEquals("\u65e5x", new String(chars, 0, n));
    }

    @Test
    void isciiPagesMoveDevanagariCodesToTheirScriptsBlock() {
        // 0xA4 is the letter A: U+0905 in Devanagari, U+0985 in Bengali, U+0A05 in Gurmukhi.
        assertEquals("\u0905", Encoding.getEncoding(57002).getString(new byte[] { (byte) 0xA4 }));
        assertEquals("\u0985", Encoding.getEncoding(57003).getString(new byte[] { (byte) 0xA4 }));
        assertEquals("\u0a05", new IsciiBengaliEncoding().getString(new byte[] { (byte) 0xA4 }));
        // Encoding works in the other direction too: on page 57003, U+0985 gives 0xA4.
        assertArrayEquals(new byte[] { (byte) 0xA4 }, Encoding.getEncoding(57003).getBytes("\u0985"));
        // A Devanagari letter has no code in the Bengali page.
        assertArrayEquals(new byte[] { '?' }, Encoding.getEncoding(57003).getBytes("\u0905"));
    }

    @Test
    void eucDecodersTurnAnUnfinishedLeadByteIntoTheirFallbackChar() {
        byte[] bytes = { (byte) 0xD6, (byte) 0xD0, (byte) 0xD6 };
        // D6 D0 decodes to U+4E2D, and the last D6 has no second byte, so it becomes ?.
        assertEquals("\u4e2d?", new String(new EucCnEncoding().getChars(bytes, 0, bytes.length)));
        byte[] jp = { (byte) 0xC6, (byte) 0xFC, (byte) 0xC6 };
        // EUC-JP turns the same unfinished lead byte into U+30FB instead.
        assertEquals("\u65e5\u30fb", new String(new EucJpEncoding().getChars(jp, 0, jp.length)));
    }

    @Test
    void pagesWhoseNamesTheJdkDoesNotKnowAreServedByTheirCharset() {
        assertEquals("\u4e2d", Encoding.getEncoding(20936).getString(new byte[] { (byte) 0xD6, (byte) 0xD0 }));
        assertEquals("\uac00", Encoding.getEncoding(20949).getString(new byte[] { (byte) 0xB0, (byte) 0xA1 }));
        assertEquals("\u05d0", Encoding.getEncoding(38598).getString(new byte[] { (byte) 0xE0 }));
        assertEquals("\u0106", Encoding.getEncoding(10082).getString(new byte[] { (byte) 0xC6 }));
    }

    @Test
    void eucSingleBytesOutsideTheCharsetRoundTrip() {
        EucCnEncoding encoding = new EucCnEncoding();
        byte[] bytes = encoding.getBytes("\u20ac\u4e2d");
        // U+20AC is written as the single byte 0x80 and reads back from it, while U+4E2D takes two
        // bytes.
        assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0xD6, (byte) 0xD0 }, bytes);
        assertEquals("\u20ac\u4e2d", new String(encoding.getChars(bytes, 0, bytes.length)));
    }
}
