/*
 * Converts between plain text and markup-escaped text, and decodes URL-encoded strings. unescape
 * checks for '&' and hands off to unescapeTo, which scans once and turns named and numeric
 * character references into chars. escape uses indexOfEscapable to jump between chars that need
 * replacing and copies the runs between them untouched. decodeUrl defaults to UTF-8 and passes the
 * text to decodeUrlWith, which feeds a DecodeBuffer: percent-escaped and ASCII bytes queue up and
 * are decoded together, while %u escapes and wider chars go in directly. No method keeps state
 * between calls.
 */
package com.aspose.email;

final class MarkupCodec
{
    /**
     * Passed to the search after each '&'; the code treats a result as a reference only if it
     * lands on ';'.
     */
    private static char[] ENTITY_DELIMITERS = new char[]{';', '&'};

    static String unescape(String s)
    {
        if (s == null)
            return null;

        // A string with no '&' holds no references, so the same instance is returned without
        // building a copy.
        if (com.belvovio.watermark.internal.system.Strings.indexOf(s, '&') < 0)
            return s;

        StringBuilder sb = new StringBuilder();

        // unescapeTo writes the decoded text through a writer built from sb, so sb holds the
        // result afterwards.
        unescapeTo(s, new com.belvovio.watermark.internal.c.a.e.i.l.g(sb));

        return sb.toString();
    }

    /**
     * Writes s to writer with references replaced; null writes nothing, and text without '&' is
     * written in a single call.
     */
    static void unescapeTo(String s, com.belvovio.watermark.internal.c.a.e.i.l.i writer)
    {
        if (s == null)
            return;

        if (com.belvovio.watermark.internal.system.Strings.indexOf(s, '&') < 0) {
            writer.write(s);
            return;
        }

        int n = s.length();

        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);

            if (c == '&') {
                int index = com.belvovio.watermark.internal.c.a.e.i.b.j.a(s, ENTITY_DELIMITERS, i + 1);

                if (index > 0 && s.charAt(index) == ';') {
                    // key is the text between '&' and ';': for "&amp;" at i = 0 the ';' is at
                    // index 4, so key is the three chars "amp".
                    String key = com.belvovio.watermark.internal.system.Strings.substring(s, i + 1, index - i - 1);

                    char c2;
                    // Anything that is not '#' followed by more text is treated as a name,
                    // including a bare "&#;"; setting i to the ';' makes the loop resume after the
                    // reference.
                    if (key.length() <= 1 || key.charAt(0) != '#') {
                        // Named entity; unknown names are written back unchanged
                        i = index;
                        c2 = HtmlEntityTable.lookup(key);
                        // A zero char from lookup marks an unknown name; continue skips writing c,
                        // which still holds '&', since the full text is rewritten here.
                        if (c2 == com.belvovio.watermark.internal.util.TypeUtils.toChar(Integer.valueOf(0), 9)) {
                            writer.write('&');
                            writer.write(key);
                            writer.write(';');
                            continue;
                        }
                        c = c2;
                    } else {
                        // Numeric character reference, decimal or hexadecimal
                        try {
                            // The char after '#' picks the base: "&#65;" parses "65" as decimal
                            // and gives 'A', while after 'x' or 'X' the remaining digits are
                            // parsed as hexadecimal.
                            c = com.belvovio.watermark.internal.util.TypeUtils.toChar(key.charAt(1) != 'x' && key.charAt(1) != 'X'
                                    ? com.belvovio.watermark.internal.util.IntHelper.parseInt(com.belvovio.watermark.internal.system.Strings.substring(key, 1))
                                    : (int) com.belvovio.watermark.internal.util.IntHelper.parseWithStyle(com.belvovio.watermark.internal.system.Strings.substring(key, 2), 512), 9);
                            // i moves to the ';' only after a successful parse.
                            i = index;
                        } catch (com.belvovio.watermark.internal.exceptions.InvalidFormatException | com.belvovio.watermark.internal.exceptions.ArgumentException ex) {
                            // A failed parse leaves c as '&', so the ampersand is written
                            // literally.
                            i++;
                        }
                    }
                }
            }

            // Reached with c as the plain char, the decoded reference, or a literal '&' when no
            // ';' closes it.
            writer.write(c);
        }
    }

    /**
     * Returns s itself when nothing needs escaping; otherwise copies each run before an escapable
     * char, then that char's replacement.
     */
    static String escape(String s)
    {
        if (s == null)
            return null;

        int n = indexOfEscapable(s, 0);

        if (n == -1)
            return s;

        StringBuilder buf = new StringBuilder(s.length() + 5);
        int length = s.length();
        int start = 0;

        for (; ; ) {
            if (n > start)
                buf.append(s, start, n);

            char c = s.charAt(n);
            // Only the four markup chars can reach this switch, since indexOfEscapable returns no
            // other char up to '>'; each gets its own replacement text from StringDecoder.
            if (c <= '>') {
                switch (c) {
                    case '<':
                        buf.append(StringDecoder.decode(new byte[]{}));
                        break;
                    case '>':
                        buf.append(StringDecoder.decode(new byte[]{}));
                        break;
                    case '&':
                        buf.append(StringDecoder.decode(new byte[]{}));
                        break;
                    case '"':
                        buf.append(StringDecoder.decode(new byte[]{}));
                        break;
                    default:
                        DebugAssert.check(false, com.belvovio.watermark.internal.system.Strings.concat(new Object[]{}));
                        break;
                }
            } else {
                // Other characters are written as numeric character references
                buf.append(StringDecoder.decode(new byte[]{}));
                // The char is widened to int, so its decimal code is written: é gives 233 and Ω
                // gives 937, each followed by ';'.
                buf.append(Integer.toString(c));
                buf.append(';');
            }

            // Scanning resumes after the replaced char; when that char was the last one, the loop
            // ends with nothing left to copy.
            start = n + 1;

            if (start >= length) {
                break;
            } else {
                n = indexOfEscapable(s, start);

                // No escapable chars remain, so the tail is copied once and the loop ends.
                if (n == -1) {
                    buf.append(s, start, length);
                    break;
                }
            }
        }

        return buf.toString();
    }

    /**
     * Returns the index of the first char at or after start that escape must replace, or -1.
     * Escapable chars are the four markup chars, U+00A0 to U+00FF and U+0370 to U+0D7E; all other
     * chars, including controls below U+00A0, are left alone.
     */
    static int indexOfEscapable(String s, int start)
    {
        DebugAssert.check(0 <= start && start <= s.length(), StringDecoder.decode(new byte[]{}));

        int i = start;

        // i + n stays equal to s.length(), so s.length() - n is the current index i.
        for (int n = s.length() - start; n > 0; n--, i++) {
            char c = s.charAt(i);

            switch (c) {
                case '"':
                case '&':
                case '<':
                case '>':
                    return s.length() - n;

                default:
                    if (c < '\u00a0' || c >= 0x100) {
                        // break leaves only the switch, so the loop goes on to the next char.
                        if (c < '\u0370' || c >= 0x0d7f)
                            break;
                        else
                            return s.length() - n;
                    } else {
                        return s.length() - n;
                    }
            }
        }
        return -1;
    }

    /**
     * Decodes with UTF-8 when no encoding is given.
     */
    static String decodeUrl(String s)
    {
        if (s == null)
            return null;
        else
            return decodeUrl(s, com.belvovio.watermark.internal.encoding.Encoding.getUTF8());
    }

    static String decodeUrl(String s, com.belvovio.watermark.internal.encoding.Encoding e)
    {
        if (s == null)
            return null;
        else
            return decodeUrlWith(s, e);
    }

    /**
     * Each input char queues at most one byte, so the input length bounds the pending byte array.
     */
    private static String decodeUrlWith(String s, com.belvovio.watermark.internal.encoding.Encoding e)
    {
        int length = s.length();

        DecodeBuffer db = new DecodeBuffer(length, e);

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);

            switch (c) {
                case '+':
                    // '+' becomes a space, which then takes the ASCII path below as byte 0x20.
                    c = ' ';
                    break;

                case '%':
                    // At least two chars must follow '%'; otherwise the '%' is kept literally.
                    if (i < length - 2) {
                        // %uXXXX escape
                        if (s.charAt(i + 1) == 'u' && i < length - 5) {
                            int c1 = hexDigitValue(s.charAt(i + 2));
                            int c2 = hexDigitValue(s.charAt(i + 3));
                            int c3 = hexDigitValue(s.charAt(i + 4));
                            int c4 = hexDigitValue(s.charAt(i + 5));

                            // Four hex digits form one UTF-16 unit that is appended directly, e.g.
                            // "%u00E9" gives é; i += 5 plus the loop step moves past all six
                            // chars.
                            if (c1 >= 0 && c2 >= 0 && c3 >= 0 && c4 >= 0) {
                                c = com.belvovio.watermark.internal.util.TypeUtils.toChar((c1 << 12) | (c2 << 8) | (c3 << 4) | c4, 9);
                                i += 5;
                                db.appendChar(c);

                                continue;
                            }
                        } else {
                            // Two hex digits form one raw byte: "%C3%A9" queues 0xC3 and 0xA9,
                            // which UTF-8 decodes together into é. A 'u' without four more chars
                            // also lands here and fails as a hex digit.
                            int c1 = hexDigitValue(s.charAt(i + 1));
                            int c2 = hexDigitValue(s.charAt(i + 2));

                            if (c1 >= 0 && c2 >= 0) {
                                byte b = com.belvovio.watermark.internal.util.TypeUtils.castToByte((c1 << 4) | c2, 9);

                                i += 2;
                                db.appendByte(b);

                                continue;
                            }
                        }
                    }
                    // Bad or missing digits keep the '%' as a literal char.
                    break;
            }

            // Chars below 0x80 join the byte run so they decode in order with the escaped bytes;
            // wider chars are appended as chars, which flushes the run first.
            if ((c & 0xff80) == 0)
                db.appendByte(com.belvovio.watermark.internal.util.TypeUtils.castToByte(c, 4));
            else
                db.appendChar(c);
        }

        return db.build();
    }

    /**
     * Returns 0 to 15 for a hex digit in either case, e.g. 12 for 'C' or 'c', and -1 for anything
     * else.
     */
    private static int hexDigitValue(char c)
    {
        if (c >= '0' && c <= '9')
            return (int) c - (int) '0';
        else if (c >= 'a' && c <= 'f')
            return ((int) c - (int) 'a') + 10;
        else if (c >= 'A' && c <= 'F')
            return ((int) c - (int) 'A') + 10;
        else
            return -1;
    }

    // Collects decoded chars; runs of raw bytes are decoded with the encoding before the next char
    private static class DecodeBuffer
    {
        /**
         * Size shared by the char array and the lazily allocated byte array.
         */
        private int capacity;
        /**
         * Count of chars already written to chars.
         */
        private int length;
        private char[] chars;
        /**
         * Count of bytes queued in pendingBytes and not yet decoded.
         */
        private int pendingCount;
        private byte[] pendingBytes;
        private com.belvovio.watermark.internal.encoding.Encoding decoder;

        private void flush()
        {
            // Decodes the queued bytes straight into chars at position length, then clears the
            // queue.
            if (this.pendingCount > 0) {
                this.length += this.decoder.getChars(this.pendingBytes, 0, this.pendingCount, this.chars, this.length);
                this.pendingCount = 0;
            }
        }

        DecodeBuffer(int capacity, com.belvovio.watermark.internal.encoding.Encoding e)
        {
            this.capacity = capacity;
            this.decoder = e;
            this.chars = new char[capacity];
        }

        void appendChar(char c)
        {
            // Flushing first keeps the queued bytes ahead of this char in the output.
            if (this.pendingCount > 0)
                flush();

            this.chars[this.length++] = c;
        }

        void appendByte(byte b)
        {
            // The byte array is created only when the first byte arrives, so input made only of
            // wide chars never allocates it.
            if (this.pendingBytes == null)
                this.pendingBytes = new byte[this.capacity];
            this.pendingBytes[this.pendingCount++] = b;
        }

        String build()
        {
            // Bytes left at the end of the input are decoded before the string is built.
            if (this.pendingCount > 0)
                flush();

            // When no chars were produced, Strings.EMPTY is returned instead of a new string.
            if (this.length > 0) {
                return com.belvovio.watermark.internal.c.a.e.i.b.j.a(this.chars, 0, this.length);
            } else {
                return com.belvovio.watermark.internal.system.Strings.EMPTY;
            }
        }
    }
}
