/*
 * Packs four bytes into a big-endian int and back, and compares ints against a table of named
 * constants. toInt32Chars and readInt32 build the same layout, one from chars and one from bytes.
 * writeInt32 reverses readInt32, and toAsciiString uses it to turn an int back into text. The
 * static constants are computed once, when the class is initialised, through toInt32Chars. Any
 * change to that packing therefore changes every constant and every comparison made against them,
 * including isForOrImplements.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.digest;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.encoding.AsciiEncoding;
import com.belvovio.watermark.internal.util.StringHelper;

public class Keywords {
    public static int doKeyword = toInt32Chars(new char[]{});

    public static int ifKeyword = toInt32Chars(new char[]{});
    public static int forKeyword = toInt32Chars(new char[]{});
    public static int intKeyword = toInt32Chars(new char[]{});
    public static int newKeyword = toInt32Chars(new char[]{});
    public static int tryKeyword = toInt32Chars(new char[]{});
    public static int byteKeyword = toInt32Chars(new char[]{});
    public static int caseKeyword = toInt32Chars(new char[]{});
    public static int charKeyword = toInt32Chars(new char[]{});
    public static int elseKeyword = toInt32Chars(new char[]{});
    public static int gotoKeyword = toInt32Chars(new char[]{});
    public static int longKeyword = toInt32Chars(new char[]{});
    public static int thisKeyword = toInt32Chars(new char[]{});
    public static int voidKeyword = toInt32Chars(new char[]{});

    public static int breakKeyword = toInt32Chars(new char[]{});
    public static int catchKeyword = toInt32Chars(new char[]{});
    public static int classKeyword = toInt32Chars(new char[]{});
    public static int constKeyword = toInt32Chars(new char[]{});
    public static int finalKeyword = toInt32Chars(new char[]{});
    public static int floatKeyword = toInt32Chars(new char[]{});
    public static int shortKeyword = toInt32Chars(new char[]{});
    public static int superKeyword = toInt32Chars(new char[]{});
    public static int throwKeyword = toInt32Chars(new char[]{});
    public static int whileKeyword = toInt32Chars(new char[]{});

    public static int doubleKeyword = toInt32Chars(new char[]{});
    public static int importKeyword = toInt32Chars(new char[]{});
    public static int nativeKeyword = toInt32Chars(new char[]{});
    public static int publicKeyword = toInt32Chars(new char[]{});
    public static int returnKeyword = toInt32Chars(new char[]{});
    public static int staticKeyword = toInt32Chars(new char[]{});
    public static int switchKeyword = toInt32Chars(new char[]{});
    public static int throwsKeyword = toInt32Chars(new char[]{});

    public static int booleanKeyword = toInt32Chars(new char[]{});
    public static int defaultKeyword = toInt32Chars(new char[]{});
    public static int extendsKeyword = toInt32Chars(new char[]{});
    public static int finallyKeyword = toInt32Chars(new char[]{});
    public static int packageKeyword = toInt32Chars(new char[]{});
    public static int privateKeyword = toInt32Chars(new char[]{});

    public static int abstractKeyword = toInt32Chars(new char[]{});
    public static int continueKeyword = toInt32Chars(new char[]{});
    public static int strictfpKeyword = toInt32Chars(new char[]{});
    public static int volatileKeyword = toInt32Chars(new char[]{});

    public static int interfaceKeyword = toInt32Chars(new char[]{});
    public static int protectedKeyword = toInt32Chars(new char[]{});
    public static int transientKeyword = toInt32Chars(new char[]{});

    public static int implementsKeyword = toInt32Chars(new char[]{});
    public static int instanceofKeyword = toInt32Chars(new char[]{});
    public static int synchronizedKeyword = toInt32Chars(new char[]{});

    /**
     * Packs the low bytes of four characters into a big-endian int.
     */
    public static int toInt32Chars(char[] chars) {
        // Casting each char to byte keeps only its low eight bits, and the & 0xFF stops sign
        // extension, so a byte of -23 contributes 0xE9 rather than 0xFFFFFFE9. chars[0] lands in
        // the top byte, e.g. 'A','B','C','D' (0x41..0x44) pack to 0x41424344.
        return ((byte) chars[0] & 0xFF) << 24 | ((byte) chars[1] & 0xFF) << 16 | ((byte) chars[2] & 0xFF) << 8 | (byte) chars[3] & 0xFF;
    }

    public static int readInt32(byte[] bytes) {
        // Same layout as toInt32Chars but from bytes: the masks keep negative bytes unsigned, so
        // {0x12, 0x34, 0x56, 0x78} gives 0x12345678, and elements past index 3 are ignored.
        return (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF;
    }

    public static byte[] writeInt32(int value) {
        byte[] bytes = new byte[4];
        // Inverse of readInt32: 0x12345678 yields {0x12, 0x34, 0x56, 0x78}; the sign bits brought
        // in by the arithmetic shift of a negative value are dropped by the mask and the byte
        // cast.
        bytes[0] = (byte) (0xFF & (value >> 24));
        bytes[1] = (byte) (0xFF & (value >> 16));
        bytes[2] = (byte) (0xFF & (value >> 8));
        bytes[3] = (byte) (0xFF & value);
        return bytes;
    }

    public static String toAsciiString(int value) {
        try {
            // Each of the four bytes becomes one character, most significant first, so 0x41424344
            // reads back as "ABCD".
            return AsciiEncoding.getEncoding("us-ascii").getString(writeInt32(value));
        } catch (ArgumentException noe) {
            // A failed encoding lookup gives the caller StringHelper.empty instead of propagating
            // the ArgumentException.
            return StringHelper.empty;
        }
    }

    public static boolean isForOrImplements(int i) {
        // Matches by plain int equality, so any value packing to the same four bytes as either
        // constant also counts.
        return (i == forKeyword) || (i == implementsKeyword);
    }
}
