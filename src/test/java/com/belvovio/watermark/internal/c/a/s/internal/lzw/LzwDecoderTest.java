/*
 * Drives LzwDecoder with a fixed list of codes through CodeList, which overrides readCode in place
 * of a bit reader. Each decode call fills the buffer up to the given length and returns
 * Attributes: flagged tells whether decoding succeeded, and level is the number of bytes written.
 * The decoder's state carries over from one call to the next.
 */
package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LzwDecoderTest {

    // The codes of the PDF reference example (-----A---B), as a bit reader would hand them out.
    private static final int[] EXAMPLE = {256, 45, 258, 258, 65, 259, 66, 257};

    private static final class CodeList extends LzwDecoder {
        private final int[] codes;
        private int next;

        CodeList(int... codes) {
            super(8, 0);
            this.codes = codes;
        }

        @Override
        protected Attributes readCode() {
            Attributes result = new Attributes();
            // Once the list runs out, readCode reports flagged false with level 0, and next stops
            // advancing.
            result.flagged = next < codes.length;
            result.level = result.flagged ? codes[next++] : 0;
            return result;
        }
    }

    @Test
    void decodesCodesIncludingOneNotYetInTheTable() {
        // The first 258 arrives before the table holds it: the previous string plus its first byte.
        byte[] buffer = new byte[16];
        Attributes result = new CodeList(EXAMPLE).decode(buffer, buffer.length);
        assertTrue(result.flagged);
        assertEquals(10, result.level);
        // The codes 45, 258, 258, 65, 259 and 66 give "-", "--", "--", "A", "---" and "B"; that is
        // 1 + 2 + 2 + 1 + 3 + 1 = 10 bytes before code 257.
        assertArrayEquals(new byte[] {45, 45, 45, 45, 45, 65, 45, 45, 45, 66}, Arrays.copyOf(buffer, 10));
    }

    @Test
    void finishesAStringCutOffByTheBufferOnTheNextCall() {
        CodeList decoder = new CodeList(EXAMPLE);
        byte[] first = new byte[4];
        // This call writes "-", "--" and the first byte of the second "--", then stops at four
        // bytes; the remaining "-" has to open the next call.
        assertEquals(4, decoder.decode(first, 4).level);
        byte[] second = new byte[16];
        Attributes result = decoder.decode(second, second.length);
        assertTrue(result.flagged);
        // The carried "-" is followed by "A", "---" and "B", which makes six bytes.
        assertEquals(6, result.level);
        assertArrayEquals(new byte[] {45, 45, 45, 45}, first);
        assertArrayEquals(new byte[] {45, 65, 45, 45, 45, 66}, Arrays.copyOf(second, 6));
    }

    @Test
    void failsWhenTheFirstCodeIsNotAClearCode() {
        // The first code is 45, not the clear code 256, so decoding fails with nothing written.
        Attributes result = new CodeList(45, 257).decode(new byte[4], 4);
        assertFalse(result.flagged);
        assertEquals(0, result.level);
    }
}
