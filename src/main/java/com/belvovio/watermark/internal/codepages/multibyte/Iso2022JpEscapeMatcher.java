/*
 * Recognizes escape sequences one byte at a time for the shared escape-sequence decoder, and
 * reports its results through one-element output arrays. A true return means the byte extends a
 * valid prefix. disablesEscape[0] becomes true only when the sequence is complete, and only then
 * is charset[0] written with the selected character set. The flag is cleared on every call, so a
 * partial prefix never reports a stale completion.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

class Iso2022JpEscapeMatcher extends EscapeSequenceDecoder {
    // Checks one more byte of an escape sequence; cnt is the number of bytes already collected in seq.
    @Override
    protected boolean matchEscape(byte[] seq, int cnt, byte b, boolean[] disablesEscape, EscapeCharset[] charset) {
        boolean match = false;
        disablesEscape[0] = false;
        switch (cnt) {
        case 0:
            match = b == 0x1B;
            break;
        case 1:
            match = seq[0] == 0x1B && (b == 0x24 || b == 0x28 || b == 0x26);
            break;
        case 2:
            if (seq[0] == 0x1B) {
                if (seq[1] == 0x24) {
                    // ESC $ @ and ESC $ B complete at once with JIS X 0208, while ESC $ ( only
                    // matches as a prefix and waits for a fourth byte in case 3.
                    if (b == 0x40 || b == 0x42 || b == 0x28) {
                        match = true;
                        if (b != 0x28) {
                            disablesEscape[0] = true;
                            charset[0] = EscapeCharset.JIS_X_0208;
                        }
                    }
                } else if (seq[1] == 0x28) {
                    if (b == 0x42 || b == 0x48 || b == 0x49 || b == 0x4A) {
                        match = true;
                        disablesEscape[0] = true;
                        if (b == 0x49) {
                            charset[0] = EscapeCharset.JIS_X_0201;
                        } else {
                            charset[0] = EscapeCharset.ASCII;
                        }
                    }
                } else if (seq[1] == 0x26 && b == 0x40) {
                    match = true;
                    disablesEscape[0] = true;
                    charset[0] = EscapeCharset.ASCII;
                }
            }
            break;
        case 3:
            if (seq[0] == 0x1B && seq[1] == 0x24 && seq[2] == 0x28 && b == 0x44) {
                match = true;
                disablesEscape[0] = true;
                charset[0] = EscapeCharset.JIS_X_0208;
            }

            break;
        }

        // A count of four or more matches no case, so the result stays false and no sequence
        // longer than four bytes is accepted.
        return match;
    }
}
