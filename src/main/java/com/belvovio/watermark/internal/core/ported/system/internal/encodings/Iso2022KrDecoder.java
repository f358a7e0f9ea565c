/*
 * Decodes an ISO-2022-KR style byte stream into chars, with SO (14) and SI (15) switching between
 * single bytes read as ASCII and byte pairs looked up in the KOREAN table. Bytes whose meaning
 * depends on what follows, an ESC that may open the ESC $ ) C designator or a lead byte awaiting
 * its trail, wait in pendingBytes with fallback chars in pendingChars, and this buffer and the
 * mode carry across calls. Each byte passes staged checks for three, two and one pending bytes,
 * then a final step for an empty buffer; flushing emits what is pending and resets.
 */
package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;

class Iso2022KrDecoder extends Decoder {
    private CodePageTable decodeTable = CodePageTable.KOREAN;
    /**
     * Starts true and is changed only by SO (false) and SI (true) bytes in the final step, or by
     * reset.
     */
    private boolean singleByteMode = true;
    /**
     * Holds up to three bytes of an unfinished sequence across calls; pendingChars holds what to
     * emit for them if they turn out not to be a designator, and pendingCharCount can trail
     * pendingByteCount because SO and SI bytes get no char.
     */
    byte[] pendingBytes = new byte[3];
    char[] pendingChars = new char[3];
    int pendingByteCount = 0;
    int pendingCharCount = 0;

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return getCharCount(bytes, byteIndex, byteCount, false);
    }

    /**
     * Counts by decoding into a scratch array, so it consumes and updates the pending state just
     * as getChars does; without flush, bytes still pending are not counted.
     */
    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("count");
        }

        return getChars(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        int startCharIndex = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];
            // Three bytes pending, decided by the fourth byte b. In single-byte mode ESC $ ) C is
            // dropped entirely; any other sequence emits its first pending char and keeps only a
            // suffix that may still begin an escape, e.g. ESC $ ) X emits ESC, $ and ), and X is
            // then decoded by the final step as a plain byte.
            if (pendingByteCount == 3) {
                if (singleByteMode) {
                    // ESC $ ) C designator: drop it
                    if (pendingBytes[0] == 27 && pendingBytes[1] == 36 && pendingBytes[2] == 41 && b == 67) {
                        pendingBytes = new byte[3];
                        pendingChars = new char[3];
                        pendingByteCount = 0;
                        pendingCharCount = 0;
                        continue;
                    } else {
                        chars[charIndex++] = pendingChars[0];
                        // A second ESC, as in ESC ESC $, restarts the candidate: the first ESC is
                        // emitted and the rest shifted left, leaving two pending bytes so the
                        // two-byte stage handles b.
                        if (pendingBytes[1] == 27) {
                            byte[] buffer = new byte[3];
                            System.arraycopy(pendingBytes, 1, buffer, 0, pendingByteCount - 1);
                            char[] charBuffer = new char[3];
                            System.arraycopy(pendingChars, 1, charBuffer, 0, pendingCharCount - 1);
                            pendingBytes = buffer;
                            pendingChars = charBuffer;
                            pendingByteCount--;
                            pendingCharCount--;
                        } else if (pendingBytes[2] == 27) {
                            if (pendingBytes[1] == 14 || pendingBytes[1] == 15) {
                                byte[] buffer = new byte[3];
                                buffer[0] = pendingBytes[2];
                                char[] charBuffer = new char[3];
                                charBuffer[0] = pendingChars[1];
                                pendingBytes = buffer;
                                pendingChars = charBuffer;
                                pendingByteCount = 1;
                                pendingCharCount = 1;
                            } else {
                                chars[charIndex++] = pendingChars[1];
                                byte[] buffer = new byte[3];
                                buffer[0] = pendingBytes[2];
                                char[] charBuffer = new char[3];
                                charBuffer[0] = pendingChars[2];
                                pendingBytes = buffer;
                                pendingChars = charBuffer;
                                pendingByteCount = 1;
                                pendingCharCount = 1;
                            }
                        } else {
                            for (int i = 1; i < pendingCharCount; i++) {
                                chars[charIndex++] = pendingChars[i];
                            }
                            pendingBytes = new byte[3];
                            pendingChars = new char[3];
                            pendingByteCount = 0;
                            pendingCharCount = 0;
                        }
                    }
                } else {
                    // Double-byte mode with SO as the third pending byte: the first char is
                    // emitted, and if an ESC preceded the SO, ESC and SO are kept with only the
                    // ESC's char, so b is examined again by the two-byte stage.
                    if (pendingBytes[2] == 14) {
                        chars[charIndex++] = pendingChars[0];
                        if (pendingBytes[1] == 27) {
                            byte[] buffer = new byte[3];
                            buffer[0] = pendingBytes[1];
                            buffer[1] = pendingBytes[2];
                            char[] charBuffer = new char[3];
                            charBuffer[0] = pendingChars[1];
                            pendingBytes = buffer;
                            pendingChars = charBuffer;
                            pendingByteCount = 2;
                            pendingCharCount = 1;
                        } else {
                            for (int i = 1; i < pendingCharCount; i++) {
                                chars[charIndex++] = pendingChars[i];
                            }
                            pendingBytes = new byte[3];
                            pendingChars = new char[3];
                            pendingByteCount = 0;
                            pendingCharCount = 0;
                        }
                    } else if (pendingBytes[1] == 14) {
                        chars[charIndex++] = pendingChars[0];
                        if (pendingBytes[2] == 9 || pendingBytes[2] == 10 || pendingBytes[2] == 32) {
                            chars[charIndex++] = toChar(pendingBytes[2]);
                            pendingBytes = new byte[3];
                            pendingChars = new char[3];
                            pendingByteCount = 0;
                            pendingCharCount = 0;
                        } else if (b == 27) {
                            if (pendingBytes[2] == 27) {
                                pendingCharCount = 0;
                                pendingChars = new char[3];
                                pendingChars[pendingCharCount++] = (char) '\u001B';
                                pendingChars[pendingCharCount++] = '?';
                                pendingBytes = new byte[3];
                                pendingByteCount = 0;
                                pendingBytes[pendingByteCount++] = 27;
                                pendingBytes[pendingByteCount++] = 27;
                                continue;
                            } else {
                                chars[charIndex++] = toChar(pendingBytes[2]);
                                pendingBytes = new byte[3];
                                pendingChars = new char[3];
                                pendingByteCount = 0;
                                pendingCharCount = 0;
                            }
                        } else {
                            if (pendingBytes[2] == 27) {
                                pendingBytes = new byte[3];
                                pendingChars = new char[3];
                                pendingByteCount = 0;
                                pendingCharCount = 0;
                                pendingBytes[pendingByteCount++] = 27;
                                pendingChars[pendingCharCount++] = '?';
                            } else {
                                chars[charIndex++] = toCharPair(pendingBytes[2], b);
                                pendingBytes = new byte[3];
                                pendingChars = new char[3];
                                pendingByteCount = 0;
                                pendingCharCount = 0;
                                continue;
                            }
                        }
                    } else if (b == 27) {
                        chars[charIndex++] = pendingChars[0];
                        if(pendingBytes[2] == 9 || pendingBytes[2] == 10 || pendingBytes[2] == 32) {
                            chars[charIndex++] = toChar(pendingBytes[2]);
                        } else {
                            chars[charIndex++] = '?';
                        }
                        pendingBytes = new byte[3];
                        pendingChars = new char[3];
                        pendingByteCount = 0;
                        pendingCharCount = 0;
                    } else {
                        chars[charIndex++] = pendingChars[0];
                        if (pendingBytes[1] == 27) {
                            byte[] buffer = new byte[3];
                            System.arraycopy(pendingBytes, 1, buffer, 0, pendingByteCount - 1);
                            char[] charBuffer = new char[3];
                            System.arraycopy(pendingChars, 1, charBuffer, 0, pendingCharCount - 1);
                            pendingBytes = buffer;
                            pendingChars = charBuffer;
                            pendingByteCount--;
                            pendingCharCount--;
                        } else if(pendingBytes[2] == 9 || pendingBytes[2] == 10 || pendingBytes[2] == 32) {
                            chars[charIndex++] = toChar(pendingBytes[2]);
                            pendingBytes = new byte[3];
                            pendingChars = new char[3];
                            pendingByteCount = 0;
                            pendingCharCount = 0;
                        } else {
                            pendingBytes = new byte[]{pendingBytes[2], 0, 0};
                            pendingChars = new char[]{pendingChars[1], 0, 0};
                            pendingByteCount = 1;
                            pendingCharCount = 1;
                        }
                    }
                }
            }

            // Not chained with else: when the three-byte stage leaves two bytes, the same b is
            // examined again here. In single-byte mode b is simply appended, with no char for SO
            // or SI, so the designator check can run on the next byte.
            if (pendingByteCount == 2) {
                if (singleByteMode) {
                    if (b == 14 || b == 15) {
                        pendingBytes[pendingByteCount++] = b;
                    } else {
                        pendingBytes[pendingByteCount++] = b;
                        pendingChars[pendingCharCount++] = toChar(b);
                    }
                } else {
                    // In double-byte mode an ESC followed by a non-ESC byte is tentatively decoded
                    // as a pair with ESC as lead, while ESC ESC falls back to ESC then '?'. Other
                    // bytes append a '?' placeholder, their ASCII char for TAB, LF and space, or
                    // nothing for SO and SI.
                    if (pendingBytes[pendingByteCount-1] == 27) {
                        if (b == 27) {
                            pendingChars[pendingCharCount-1] = '\u001B';
                            pendingChars[pendingCharCount++] = '?';
                        } else {
                            pendingChars[pendingCharCount-1] = toCharPair(pendingBytes[pendingByteCount-1], b);
                        }
                        pendingBytes[pendingByteCount++] = b;
                    } else if (b == 27) {
                        pendingChars[pendingCharCount++] = '?';
                        pendingBytes[pendingByteCount++] = b;
                    } else if (b == 9 || b == 10 || b == 32) {
                        pendingChars[pendingCharCount++] = toChar(b);
                        pendingBytes[pendingByteCount++] = b;
                    } else {
                        if (b != 14 && b != 15) {
                            pendingChars[pendingCharCount++] = '?';
                        }
                        pendingBytes[pendingByteCount++] = b;
                    }
                }
            }

            // One pending byte in double-byte mode: a lead byte pairs with b at once and is
            // emitted, while an ESC takes b as its tentative partner. The continue keeps b from
            // reaching the final step, so an SO or SI consumed as a trail byte does not switch
            // modes.
            if (pendingByteCount == 1) {
                if (!singleByteMode) {
                    if (pendingBytes[0] == 27) {
                        if (b == 27) {
                            pendingChars[pendingCharCount-1] = '\u001B';
                            pendingChars[pendingCharCount++] = '?';
                        } else {
                            pendingChars[pendingCharCount-1] = toCharPair(pendingBytes[pendingByteCount-1], b);
                        }
                        pendingBytes[pendingByteCount++] = b;
                    } else {
                        chars[charIndex++] = toCharPair(pendingBytes[0], b);
                        pendingBytes = new byte[3];
                        pendingByteCount = 0;
                        pendingCharCount = 0;
                        pendingChars = new char[3];
                    }
                    continue;
                } else if (pendingBytes[0] == 27) {
                    if (b == 14 || b == 15) {
                        pendingBytes[pendingByteCount++] = b;
                    } else {
                        pendingChars[pendingCharCount++] = toChar(b);
                        pendingBytes[pendingByteCount++] = b;
                    }
                }
            }

            // Final step: SO and SI switch modes even when they were just added to the pending
            // buffer, and only an empty buffer decodes b directly. A lone ESC is held as a
            // possible designator start, and in double-byte mode any byte but TAB, LF and space is
            // held as a lead byte with '?' as its fallback.
            if (b == 14) {
                singleByteMode = false;
            } else if (b == 15) {
                singleByteMode = true;
            } else if (pendingByteCount == 0) {
                if (b == 27) {
                    pendingBytes[pendingByteCount++] = b;
                    if (singleByteMode) {
                        pendingChars[pendingCharCount++] = toChar(b);
                    } else {
                        pendingChars[pendingCharCount++] = '?';
                    }
                } else if (singleByteMode) {
                    chars[charIndex++] = toChar(b);
                } else if (b == 9 || b == 10 || b == 32) {
                    // TAB, LF and SPACE are single byte characters
                    chars[charIndex++] = toChar(b);
                } else {
                    pendingBytes[pendingByteCount++] = b;
                    pendingChars[pendingCharCount++] = '?';
                }
            }
        }

        // Flushing emits the fallback chars of any unfinished sequence, e.g. a trailing ESC $ in
        // single-byte mode gives ESC and $, then clears all state.
        if (flush) {
            for (int i = 0; i < pendingCharCount; i++) {
                chars[charIndex++] = pendingChars[i];
            }
            reset();
        }

        int charCount = charIndex - startCharIndex;
        return charCount;
    }

    /**
     * Bytes below 128 map to the same code point; every other byte becomes '?'.
     */
    private char toChar(byte b) {
        if ((b & 0xff) < 128) {
            return (char) (b & 0xff);
        } else {
            return '?';
        }
    }

    /**
     * Joins the two bytes as (b1 << 8) | b2, an index from 0 to 65535, e.g. 0xB0 and 0xA1 give
     * 45217.
     */
    private char toCharPair(byte b1, byte b2) {
        return (char) decodeTable.bytesToUnicode[((b1 & 0xFF) << 8) | (b2 & 0xFF)];
    }

    /**
     * Returns to single-byte mode with an empty pending buffer, so a new stream is not affected by
     * a half-read escape or lead byte.
     */
    @Override
    public void reset() {
        pendingBytes = new byte[3];
        pendingByteCount = 0;
        pendingCharCount = 0;
        singleByteMode = true;
        pendingChars = new char[3];
        super.reset();
    }
}
