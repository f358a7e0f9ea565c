package com.belvovio.watermark.internal.util;

import java.util.Locale;

/** Text helpers of {@link StringHelper}: composite formatting and the white-space test. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** True for the characters the split treats as white space when no delimiters are given. */
    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Appends a composite format: each item {index[,alignment][:format]} is replaced by the
     * argument of that index, padded to the alignment (negative pads on the right); doubled braces
     * stand for one brace. Numbers take the standard formats X (hex), D (decimal digits), F and N
     * (fixed point); any other argument is written as its string.
     */
    public static void appendFormat(StringBuilder b, String format, Object... args) {
        int i = 0;
        int n = format.length();
        while (i < n) {
            char c = format.charAt(i);
            if (c == '{') {
                if (i + 1 < n && format.charAt(i + 1) == '{') {
                    b.append('{');
                    i += 2;
                    continue;
                }
                int end = format.indexOf('}', i);
                if (end < 0) {
                    throw new IllegalArgumentException("Input string was not in a correct format.");
                }
                String item = format.substring(i + 1, end);
                String spec = null;
                int colon = item.indexOf(':');
                if (colon >= 0) {
                    spec = item.substring(colon + 1);
                    item = item.substring(0, colon);
                }
                int alignment = 0;
                int comma = item.indexOf(',');
                if (comma >= 0) {
                    alignment = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                int index = Integer.parseInt(item.trim());
                if (index < 0 || index >= args.length) {
                    throw new IllegalArgumentException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
                }
                String text = formatItem(args[index], spec);
                int pad = Math.abs(alignment) - text.length();
                if (alignment > 0) {
                    repeat(b, ' ', pad);
                }
                b.append(text);
                if (alignment < 0) {
                    repeat(b, ' ', pad);
                }
                i = end + 1;
            } else if (c == '}') {
                b.append('}');
                i += (i + 1 < n && format.charAt(i + 1) == '}') ? 2 : 1;
            } else {
                b.append(c);
                i++;
            }
        }
    }

    private static void repeat(StringBuilder b, char c, int count) {
        for (int k = 0; k < count; k++) {
            b.append(c);
        }
    }

    private static String formatItem(Object arg, String spec) {
        if (arg == null) {
            return "";
        }
        if (spec == null || spec.length() == 0 || !(arg instanceof Number)) {
            return String.valueOf(arg);
        }
        char kind = spec.charAt(0);
        int digits = -1;
        if (spec.length() > 1) {
            try {
                digits = Integer.parseInt(spec.substring(1));
            } catch (NumberFormatException e) {
                return String.valueOf(arg);
            }
        }
        Number number = (Number) arg;
        boolean integral = !(arg instanceof Float || arg instanceof Double);
        switch (kind) {
            case 'X':
            case 'x': {
                if (!integral) {
                    return String.valueOf(arg);
                }
                String hex = (arg instanceof Long) ? Long.toHexString(number.longValue())
                        : (arg instanceof Short) ? Integer.toHexString(number.shortValue() & 0xFFFF)
                        : (arg instanceof Byte) ? Integer.toHexString(number.byteValue() & 0xFF)
                        : Integer.toHexString(number.intValue());
                if (kind == 'X') {
                    hex = hex.toUpperCase(Locale.ROOT);
                }
                return pad(hex, digits);
            }
            case 'D':
            case 'd': {
                if (!integral) {
                    return String.valueOf(arg);
                }
                long value = number.longValue();
                String text = pad(Long.toString(Math.abs(value)), digits);
                return value < 0 ? "-" + text : text;
            }
            case 'F':
            case 'f':
                return String.format(Locale.ROOT, "%." + (digits < 0 ? 2 : digits) + "f", number.doubleValue());
            case 'N':
            case 'n':
                return String.format(Locale.ROOT, "%,." + (digits < 0 ? 2 : digits) + "f", number.doubleValue());
            default:
                return String.valueOf(arg);
        }
    }

    private static String pad(String text, int digits) {
        StringBuilder b = new StringBuilder();
        repeat(b, '0', digits - text.length());
        return b.append(text).toString();
    }

    /** Two ints in one long: lower in the low 32 bits, upper in the high 32 bits (as ListLevel unpacks them). */
    public static long packInts(int lower, int upper) {
        return (lower & 0xFFFFFFFFL) | ((long) upper << 32);
    }

    /** Reads up to count bytes from the current position; fewer at the end of the stream. */
    public static byte[] readBytes(com.belvovio.watermark.internal.io.DataStream stream, int count) {
        byte[] buffer = new byte[count];
        int total = 0;
        int read;
        while (total < count && (read = stream.read(buffer, total, count - total)) > 0) {
            total += read;
        }
        if (total == count) {
            return buffer;
        }
        byte[] result = new byte[total];
        System.arraycopy(buffer, 0, result, 0, total);
        return result;
    }

    /** Reads from the current position to the end of the stream. */
    public static byte[] readToEnd(com.belvovio.watermark.internal.io.DataStream stream) {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }

    /** True where count more bytes lie between the reader's position and the end of its stream. */
    public static boolean canRead(LittleEndianReader reader, int count) {
        return reader.getBaseStream().getLength() - reader.getBaseStream().getPosition() >= count;
    }

    /** The two bytes of a 16-bit value swapped. */
    public static int swapBytes16(int value) {
        return ((value & 0xFF) << 8) | ((value >> 8) & 0xFF);
    }

    /** The two bytes of a 16-bit value swapped, as a signed value. */
    public static short swapBytesSigned(short value) {
        return (short) swapBytes16(value);
    }

    /** Rounded to the nearest int, halves away from zero (.NET Math.Round with MidpointRounding.AwayFromZero). */
    public static int roundToInt(double value) {
        return (int) (value < 0 ? -Math.floor(-value + 0.5) : Math.floor(value + 0.5));
    }
}
