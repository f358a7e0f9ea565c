/*
 * Decodes the eexec-encrypted part of a Type 1 font, from a "currentfile eexec" line to a run of
 * zeros, one content byte per advance call. In hex mode each pair of hex digits forms a cipher
 * byte; otherwise binary segment headers are parsed and the bytes they announce are taken as
 * cipher bytes. Each cipher byte is decrypted with a mode 0 Type1Cipher into a ByteWriter, and
 * onEnd copies what was written into the array returned by linkChildren. reset must run first so
 * the cipher exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.Encoding;

class Type1EexecDecoder extends ParserBase {
    private Type1Cipher decipher;
    private ByteWriter buffer;
    private byte[] decodedBytes;
    /**
     * Cipher bytes still due in the current binary segment; zero or less means a six-byte header
     * comes next.
     */
    private int pendingValue;
    private ArrayList2 hexBuffer;

    /**
     * Holds hex digits until a pair is complete; hexCount says how many are held.
     */
    private byte[] hexDigits = new byte[2];
    private int hexCount;

    public Type1EexecDecoder(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        startMarkers = new byte[][] { Encoding.getASCII().getBytes("currentfile eexec\n"), Encoding.getASCII().getBytes("currentfile eexec\r\n"), Encoding.getASCII().getBytes("currentfile eexec\r") };
        endMarkers = new byte[][] { Encoding.getASCII().getBytes("0000000000000000000") };
        hexBuffer = new ArrayList2(6);
    }

    public final byte[] linkChildren() {
        return decodedBytes;
    }

    @Override
    public void reset() {
        decipher = new Type1Cipher(0);
        pendingValue = 0;
        buffer = null;
        super.reset();
    }

    @Override
    protected void onEnd() {
        decodedBytes = new byte[buffer.getPosition()];
        ArrayUtil.copy(ArrayUtil.wrap(buffer.toArray()), 0, ArrayUtil.wrap(decodedBytes), 0, buffer.getPosition());
        buffer = null;
        super.onEnd();
    }

    @Override
    protected void advance(int i) {
        boolean flag = false;
        byte current = content[i];
        if (buffer == null) {
            if (super.getSource().getReady()) {
                // Capacity is the content length minus i / 2 in hex mode, or minus i otherwise.
                buffer = new ByteWriter(content.length - (i / 2));
            }
            else {
                buffer = new ByteWriter(content.length - i);
            }
        }
        if (super.getSource().getReady()) {
            byte[] b = { 0 };
            // Bytes that are not hex digits, such as spaces or line breaks, leave the flag false
            // and are skipped without touching the cipher.
            boolean isHexDigit = parseHexDigit(content[i], b);
            byte digit = b[0];
            if (isHexDigit) {
                hexDigits[hexCount++] = digit;
                if (hexCount >= 2) {
                    // The first digit is the high nibble: "D9" gives 13 and 9, so 16 * 13 + 9 =
                    // 217.
                    current = (byte)(16 * TypeUtils.toInt(hexDigits[0], 6) + TypeUtils.toInt(hexDigits[1], 6));
                    flag = true;
                    hexCount = 0;
                }
                else {
                    flag = false;
                }
            }
            else {
                flag = false;
            }
        }
        else {
            if (pendingValue <= 0) {
                // Binary segment header: marker 128, type 1 or 2, then a little-endian length.
                if ((hexBuffer.size() == 0 && TypeUtils.toInt(Byte.valueOf(content[i]), 6) != 128) || (hexBuffer.size() == 1 && TypeUtils.toInt(Byte.valueOf(content[i]), 6) != 2 && TypeUtils.toInt(Byte.valueOf(content[i]), 6) != 1)) {
                    // A first byte other than 128, or a second byte other than 1 or 2, makes this
                    // and every later byte cipher data, with no further header parsing.
                    pendingValue = Integer.MAX_VALUE;
                    flag = true;
                }

                hexBuffer.addItem(content[i]);
                // Bytes 2 to 5 form the length, lowest byte first: 0x10, 0x27, 0x00, 0x00 gives
                // 0x10 + (0x27 << 8) = 10000.
                if (hexBuffer.size() == 6) {
                    pendingValue = TypeUtils.toInt(TypeUtils.unbox(hexBuffer.get_Item(5), byte.class), 6) << 24;
                    pendingValue += TypeUtils.toInt(TypeUtils.unbox(hexBuffer.get_Item(4), byte.class), 6) << 16;
                    pendingValue += TypeUtils.toInt(TypeUtils.unbox(hexBuffer.get_Item(3), byte.class), 6) << 8;
                    pendingValue += (TypeUtils.toInt((Byte)hexBuffer.get_Item(2), 6));
                    hexBuffer.clear();
                }
            }
            else {
                // Inside a segment every byte is cipher data, counted down so that the next header
                // is expected after the announced length.
                flag = true;
            }
        }
        if (flag) {
            buffer.write(decipher.decrypt(current));
            if (!super.getSource().getReady()) {
                pendingValue--;
            }
        }
        super.advance(i);
    }

    private static boolean parseHexDigit(byte value, byte[] digit) {

        // Accepts 0-9, A-F and a-f, writing the digit's value (0 to 15) into digit[0]; any other
        // byte is left as it is and false is returned.
        digit[0] = value;
        if (TypeUtils.toInt(digit[0], 6) >= 48 && TypeUtils.toInt(digit[0], 6) <= 57) {
            digit[0] = (byte)(TypeUtils.toInt(digit[0], 6) - 48);
            return true;
        }
        else if (TypeUtils.toInt(digit[0], 6) >= 65 && TypeUtils.toInt(digit[0], 6) <= 70) {
            digit[0] = (byte)(TypeUtils.toInt(digit[0], 6) - 55);
            return true;
        }
        else if (TypeUtils.toInt(digit[0], 6) >= 97 && TypeUtils.toInt(digit[0], 6) <= 102) {
            digit[0] = (byte)(TypeUtils.toInt(digit[0], 6) - 87);
            return true;
        }
        else {
            return false;
        }
    }
}
