/*
 * Maps half-width katakana U+FF61 through U+FF9F to single 7-bit bytes for a stateful encoder that
 * always reports SHIFT mode. Any other char is rejected with an exception. Every output byte lies
 * in 0x21 to 0x5F, so no output byte equals ESC (0x1B) or a control code.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

class ShiftJisKatakanaEncoder extends StatefulEncoder {
    @Override
    protected EncoderMode getMode() {
        // The mode is a constant, so every char this encoder accepts is written under the same
        // shift state.
        return EncoderMode.SHIFT;
    }

    // Half-width katakana are written as 7-bit codes while shifted.
    @Override
    protected byte[] encodeChar(char ch) {
        // Each case follows one fixed offset, byte = ch - 0xFF40. For example, U+FF61 gives 0x21,
        // U+FF70 gives 0x30, and U+FF9F gives 0x5F. A case edited by hand must keep this offset,
        // or the output will not line up with the rest of the range.
        switch (ch) {
        case '\uff61':
            return new byte[] { (byte)0x21 };
        case '\uff62':
            return new byte[] { (byte)0x22 };
        case '\uff63':
            return new byte[] { (byte)0x23 };
        case '\uff64':
            return new byte[] { (byte)0x24 };
        case '\uff65':
            return new byte[] { (byte)0x25 };
        case '\uff66':
            return new byte[] { (byte)0x26 };
        case '\uff67':
            return new byte[] { (byte)0x27 };
        case '\uff68':
            return new byte[] { (byte)0x28 };
        case '\uff69':
            return new byte[] { (byte)0x29 };
        case '\uff6a':
            return new byte[] { (byte)0x2a };
        case '\uff6b':
            return new byte[] { (byte)0x2b };
        case '\uff6c':
            return new byte[] { (byte)0x2c };
        case '\uff6d':
            return new byte[] { (byte)0x2d };
        case '\uff6e':
            return new byte[] { (byte)0x2e };
        case '\uff6f':
            return new byte[] { (byte)0x2f };
        // From U+FF70 the bytes move into the 0x30 row: 0xFF70 - 0xFF40 = 0x30.
        case '\uff70':
            return new byte[] { (byte)0x30 };
        case '\uff71':
            return new byte[] { (byte)0x31 };
        case '\uff72':
            return new byte[] { (byte)0x32 };
        case '\uff73':
            return new byte[] { (byte)0x33 };
        case '\uff74':
            return new byte[] { (byte)0x34 };
        case '\uff75':
            return new byte[] { (byte)0x35 };
        case '\uff76':
            return new byte[] { (byte)0x36 };
        case '\uff77':
            return new byte[] { (byte)0x37 };
        case '\uff78':
            return new byte[] { (byte)0x38 };
        case '\uff79':
            return new byte[] { (byte)0x39 };
        case '\uff7a':
            return new byte[] { (byte)0x3a };
        case '\uff7b':
            return new byte[] { (byte)0x3b };
        case '\uff7c':
            return new byte[] { (byte)0x3c };
        case '\uff7d':
            return new byte[] { (byte)0x3d };
        case '\uff7e':
            return new byte[] { (byte)0x3e };
        case '\uff7f':
            return new byte[] { (byte)0x3f };
        // From U+FF80 the bytes move into the 0x40 row: 0xFF80 - 0xFF40 = 0x40.
        case '\uff80':
            return new byte[] { (byte)0x40 };
        case '\uff81':
            return new byte[] { (byte)0x41 };
        case '\uff82':
            return new byte[] { (byte)0x42 };
        case '\uff83':
            return new byte[] { (byte)0x43 };
        case '\uff84':
            return new byte[] { (byte)0x44 };
        case '\uff85':
            return new byte[] { (byte)0x45 };
        case '\uff86':
            return new byte[] { (byte)0x46 };
        case '\uff87':
            return new byte[] { (byte)0x47 };
        case '\uff88':
            return new byte[] { (byte)0x48 };
        case '\uff89':
            return new byte[] { (byte)0x49 };
        case '\uff8a':
            return new byte[] { (byte)0x4a };
        case '\uff8b':
            return new byte[] { (byte)0x4b };
        case '\uff8c':
            return new byte[] { (byte)0x4c };
        case '\uff8d':
            return new byte[] { (byte)0x4d };
        case '\uff8e':
            return new byte[] { (byte)0x4e };
        case '\uff8f':
            return new byte[] { (byte)0x4f };
        // From U+FF90 the bytes move into the 0x50 row: 0xFF90 - 0xFF40 = 0x50.
        case '\uff90':
            return new byte[] { (byte)0x50 };
        case '\uff91':
            return new byte[] { (byte)0x51 };
        case '\uff92':
            return new byte[] { (byte)0x52 };
        case '\uff93':
            return new byte[] { (byte)0x53 };
        case '\uff94':
            return new byte[] { (byte)0x54 };
        case '\uff95':
            return new byte[] { (byte)0x55 };
        case '\uff96':
            return new byte[] { (byte)0x56 };
        case '\uff97':
            return new byte[] { (byte)0x57 };
        case '\uff98':
            return new byte[] { (byte)0x58 };
        case '\uff99':
            return new byte[] { (byte)0x59 };
        case '\uff9a':
            return new byte[] { (byte)0x5a };
        case '\uff9b':
            return new byte[] { (byte)0x5b };
        case '\uff9c':
            return new byte[] { (byte)0x5c };
        case '\uff9d':
            return new byte[] { (byte)0x5d };
        case '\uff9e':
            return new byte[] { (byte)0x5e };
        // U+FF9F is the last of the 63 mapped chars (0xFF9F - 0xFF61 + 1 = 63), and its byte 0x5F
        // is the highest this encoder writes.
        case '\uff9f':
            return new byte[] { (byte)0x5f };
        }

        // Any char outside U+FF61 to U+FF9F ends here, including ASCII and full-width katakana.
        // Callers must send only half-width katakana to this encoder, or handle the exception.
        throw new ArgumentOutOfRangeException("ch");
    }
}
