/*
 * Decodes charstring tokens from a byte source, one token at a time, at the position shared with
 * ReaderBase. peekKind tells whether the byte at the current position starts an operator, an
 * integer operand or a 16.16 fixed operand, so that the matching one of readNumber, readFixed or
 * readOperator can decode it. Each reader leaves position on the last byte of the token it decoded
 * and never steps beyond it, so moving on to the next token is left to the caller. The version
 * given to the constructor changes only how a leading 255 byte is classified.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads through the source and position inherited from ReaderBase; no method here advances past
 * the token it reads.
 */
class CharStringReader extends ReaderBase {
    /**
     * Consulted only by peekKind: 2 makes a leading 255 a 16.16 fixed operand, and any other value
     * makes it a 32-bit integer.
     */
    private int version;

    public CharStringReader(ByteSource source, int version) {
        super(source);
        this.version = version;
    }

    // 0: operator, 1: integer operand, 2: 16.16 fixed-point operand
    public final int peekKind() {
        // Looks at the current byte without moving position.
        byte token = source.byteAt(position);
        // As castToInt reports it, value 28 and the range 32 to 254 start integer operands.
        // Everything else except 255 falls through to operator.
        if (TypeUtils.castToInt(Byte.valueOf(token), 6) == 28 || TypeUtils.castToInt(token, 6) >= 32 && TypeUtils.castToInt(token, 6) < 255) {
            return 1;
        }
        if (TypeUtils.castToInt(Byte.valueOf(token), 6) == 255) {
            // Only version 2 treats 255 as fixed-point; readFixed and readNumber then read the
            // same four following bytes in different ways.
            if (version == 2) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public final int currentByte() {
        // Reads the byte at position without moving it.
        return TypeUtils.toUnsigned(source.byteAt(position), 6);
    }

    public final int readNumber() {
        // Decodes by the first byte. When too few bytes remain for the chosen form, it returns 0
        // and leaves position unchanged.
        byte token = source.byteAt(position);
        if (TypeUtils.castToInt(Byte.valueOf(token), 6) == 28) {
            if (position + 2 < source.length()) {
                // Byte 28: the next two bytes form a big-endian 16-bit value, cast to short so it
                // is signed; bytes FF FE give -2. Position ends on the second byte.
                return (short)(TypeUtils.toUnsigned(source.byteAt(++position), 6) << 8
                        | TypeUtils.toUnsigned(source.byteAt(++position), 6));
            }
        }
        else if (TypeUtils.castToInt(token, 6) <= 246) {
            // Single-byte form, value minus 139: 32 gives -107, 139 gives 0 and 246 gives 107.
            // Position does not move.
            return TypeUtils.castToInt(token, 6) - 139;
        }
        else if (TypeUtils.castToInt(token, 6) <= 250) {
            if (position + 1 < source.length()) {
                int operand = TypeUtils.toUnsigned(source.byteAt(++position), 6);
                // Two-byte positive form covering 108 to 1131: first byte 247 with next byte 0
                // gives 108, and 250 with 255 gives 3*256+255+108 = 1131.
                return (TypeUtils.castToInt(token, 6) - 247) * 256 + operand + 108;
            }
        }
        else if (TypeUtils.castToInt(token, 6) <= 254) {
            if (position + 1 < source.length()) {
                int operand1 = TypeUtils.toUnsigned(source.byteAt(++position), 6);
                // Mirror of the positive form: 251 with 0 gives -108, and 254 with 255 gives
                // -1131.
                return -((TypeUtils.castToInt(token, 6) - 251) * 256) - operand1 - 108;
            }
        }
        else if (TypeUtils.castToInt(Byte.valueOf(token), 6) == 255) {
            if (position + 4 < source.length()) {
                // Byte 255: the next four bytes form a big-endian int, and a top byte of 128 or
                // more makes it negative through the 24-bit shift. Position ends on the fourth
                // byte.
                return TypeUtils.toUnsigned(source.byteAt(++position), 6) << 24 |
                        TypeUtils.toUnsigned(source.byteAt(++position), 6) << 16 |
                        TypeUtils.toUnsigned(source.byteAt(++position), 6) << 8 |
                        TypeUtils.toUnsigned(source.byteAt(++position), 6);
            }
        }
        // Reached when the bytes a form needs would run past the end of the source.
        return 0;
    }

    public final double readFixed() {
        if (TypeUtils.toUnsigned(Byte.valueOf(source.byteAt(position)), 6) == 255) {
            if (position + 4 < source.length()) {
                // The first two bytes after 255 form a signed 16-bit integer part, and the last
                // two form a fraction over 65536. So 00 01 80 00 gives 1.5, and FF FF 80 00 gives
                // -1 + 0.5 = -0.5.
                return (short) (TypeUtils.toUnsigned(source.byteAt(++position), 6) << 8
                        | TypeUtils.toUnsigned(source.byteAt(++position), 6))
                        + ((TypeUtils.toUnsigned(source.byteAt(++position), 6) << 8
                        | TypeUtils.toUnsigned(source.byteAt(++position), 6)) / 65536.0);
            }
        }
        // Any first byte other than 255, or fewer than four bytes after it, gives 0.0 with
        // position unchanged.
        return 0.0;
    }

    public final String readOperator() {
        byte token = source.byteAt(position);
        // Only values up to 31 are operator bytes here; anything larger raises ParserException
        // instead of returning a name.
        if (TypeUtils.castToInt(token, 6) <= 31) {
            switch (token) {
                case 1:
                    return "hstem";
                case 3:
                    return "vstem";
                case 4:
                    return "vmoveto";
                case 5:
                    return "rlineto";
                case 6:
                    return "hlineto";
                case 7:
                    return "vlineto";
                case 8:
                    return "rrcurveto";
                case 10:
                    return "callsubr";
                case 11:
                    return "return";
                case 12:
                    // Byte 12 is an escape: the following byte selects a two-byte operator, and
                    // position moves onto that byte. If the escape is the last byte, the result is
                    // N/A and position stays put.
                    if (position + 1 < source.length()) {
                        switch (TypeUtils.toUnsigned(source.byteAt(++position), 6)) {
                            case 3:
                                return "and";
                            case 4:
                                return "or";
                            case 5:
                                return "not";
                            case 9:
                                return "abs";
                            case 10:
                                return "add";
                            case 11:
                                return "sub";
                            case 12:
                                return "div";
                            case 14:
                                return "neg";
                            case 15:
                                return "eq";
                            case 18:
                                return "drop";
                            case 20:
                                return "put";
                            case 21:
                                return "get";
                            case 22:
                                return "ifelse";
                            case 23:
                                return "random";
                            case 24:
                                return "mul";
                            case 26:
                                return "sqrt";
                            case 27:
                                return "dup";
                            case 28:
                                return "exch";
                            case 29:
                                return "index";
                            case 30:
                                return "roll";
                            case 34:
                                return "hflex";
                            case 35:
                                return "flex";
                            case 36:
                                return "hflex1";
                            case 37:
                                return "flex1";
                            default:
                                // Unlisted second bytes also give N/A, with position already
                                // advanced past the escape.
                                return "N/A";
                        }
                    }
                    return "N/A";
                case 14:
                    return "endchar";
                case 18:
                    return "hstemhm";
                case 19:
                    return "hintmask";
                case 20:
                    return "cntrmask";
                case 21:
                    return "rmoveto";
                case 22:
                    return "hmoveto";
                case 23:
                    return "vstemhm";
                case 24:
                    return "rcurveline";
                case 25:
                    return "rlinecurve";
                case 26:
                    return "vvcurveto";
                case 27:
                    return "hhcurveto";
                case 29:
                    return "callgsubr";
                case 30:
                    return "vhcurveto";
                case 31:
                    return "hvcurveto";
                default:
                    // One-byte codes without an entry (0, 2, 9, 13, 15 to 17 and 28) give N/A
                    // instead of failing.
                    return "N/A";
            }
        }
        throw new ParserException("Unexpected PS object type in PS program.");
    }
}
