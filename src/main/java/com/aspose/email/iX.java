package com.aspose.email;

/**
 * An RTF body (Rich Text Format 1.9.1) read into its plain text: group text outside the
 * destinations that hold no body text, paragraph and line breaks as line breaks, tabs,
 * \'hh bytes in the document's ANSI code page and \\uN characters with their \\ucN fallback skipped.
 */
class iX
{
    /**
     * Matching any of these control words marks the current group as skipped. The outer state
     * comes back at the group's closing brace.
     */
    private static final String[] skippedDestinations = {
            "fonttbl", "colortbl", "stylesheet", "info", "pict", "object", "listtable", "listoverridetable",
            "rsidtbl", "generator", "xmlnstbl", "themedata", "colorschememapping", "latentstyles",
            "datastore", "fldinst", "header", "headerl", "headerr", "headerf", "footer", "footerl",
            "footerr", "footerf", "filetbl", "revtbl", "pgdsctbl", "protusertbl", "mmathPr", "bkmkstart",
            "bkmkend"
    };

    private final kR text;

    private iX(String text)
    {
        this.text = new kR(text);
    }

    /** Whether the stream starts with an RTF header ("{\rtf"); the stream's position is kept. */
    static boolean k(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        // The probe has to move back to where it started, so a stream that cannot seek is reported
        // as not RTF.
        if (stream == null || !stream.canSeek())
        {
            return false;
        }
        long position = stream.getPosition();
        byte[] header = new byte[5];
        int count = stream.read(header, 0, header.length);
        stream.setPosition(position);
        // Fewer than five bytes read, as at the end of the stream, counts as no header.
        return count == 5 && header[0] == '{' && header[1] == '\\' && header[2] == 'r' && header[3] == 't'
                && header[4] == 'f';
    }

    /** The RTF body that the stream holds from its position, or null where it holds none. */
    static iX D(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        // k restores the position, so the header bytes are read again below as part of the body.
        if (!k(stream))
        {
            return null;
        }
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
        {
            content.write(buffer, 0, count);
        }
        return new iX(read(content.toByteArray()));
    }

    /** The section of the kind ({@link iR}), or null. */
    Object bm(int kind)
    {
        // Only iR.c has a section; any other kind gives null.
        return kind == iR.c ? text : null;
    }

    /** The plain text of an RTF body's bytes. */
    static String textOf(byte[] data)
    {
        return read(data);
    }

    /** The plain text of an RTF body's bytes, its 8-bit text in the code page unless the body names one (\ansicpg). */
    static String textOf(byte[] data, int defaultCodePage)
    {
        return read(data, defaultCodePage);
    }

    private static String read(byte[] data)
    {
        // Code page 1252 applies until the body's \ansicpg names another.
        return read(data, 1252);
    }

    private static String read(byte[] data, int defaultCodePage)
    {
        StringBuilder text = new StringBuilder();
        java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();
        java.util.ArrayDeque<int[]> groups = new java.util.ArrayDeque<>();
        // the state of the current group: skipped (0/1), \\uc count
        int skipped = 0;
        int unicodeSkip = 1;
        int toSkip = 0;
        int codePage = defaultCodePage;
        int i = 0;
        while (i < data.length)
        {
            int b = data[i] & 0xFF;
            if (b == '{')
            {
                flush(pending, text, codePage);
                groups.push(new int[]{skipped, unicodeSkip});
                i++;
                continue;
            }
            if (b == '}')
            {
                flush(pending, text, codePage);
                // An unmatched closing brace leaves the state as it is instead of failing.
                if (!groups.isEmpty())
                {
                    int[] state = groups.pop();
                    skipped = state[0];
                    unicodeSkip = state[1];
                }
                toSkip = 0;
                i++;
                continue;
            }
            // Raw line breaks in the source are not text; only \par and the like, or a backslash
            // before the break, produce one.
            if (b == '\r' || b == '\n')
            {
                i++;
                continue;
            }
            if (b != '\\')
            {
                if (toSkip > 0)
                {
                    toSkip--;
                }
                else if (skipped == 0)
                {
                    // Flushing before each plain byte decodes plain bytes one at a time.
                    // Consecutive \'hh bytes, and the one plain byte before them, accumulate and
                    // are decoded together, so a character given as two \'hh escapes stays whole.
                    flush(pending, text, codePage);
                    pending.write(b);
                }
                i++;
                continue;
            }
            // a control word or symbol
            i++;
            // A backslash as the last byte ends reading; the bytes still pending are flushed
            // below.
            if (i >= data.length)
            {
                break;
            }
            int c = data[i] & 0xFF;
            if (c == '\'')
            {
                // With fewer than two bytes left, or a non-hex digit as in "\'4G", value is -1 and
                // nothing is written, though i still moves three places.
                int value = i + 2 < data.length ? hex(data[i + 1], data[i + 2]) : -1;
                i += 3;
                if (toSkip > 0)
                {
                    toSkip--;
                }
                else if (skipped == 0 && value >= 0)
                {
                    pending.write(value);
                }
                continue;
            }
            if (!isLetter(c))
            {
                i++;
                if (toSkip > 0)
                {
                    toSkip--;
                    continue;
                }
                // Inside a skipped group control symbols produce nothing, and \* only keeps the
                // skip.
                if (skipped != 0)
                {
                    if (c == '*')
                    {
                        skipped = 1;
                    }
                    continue;
                }
                switch (c)
                {
                    case '*':
                        // \* marks the rest of this group as a destination to skip, whatever
                        // control word follows it.
                        skipped = 1;
                        break;
                    case '\\':
                    case '{':
                    case '}':
                        flush(pending, text, codePage);
                        text.append((char) c);
                        break;
                    case '~':
                        flush(pending, text, codePage);
                        text.append('\u00A0');
                        break;
                    case '_':
                        flush(pending, text, codePage);
                        text.append('\u2011');
                        break;
                    // A backslash followed by a line break is a paragraph break.
                    case '\r':
                    case '\n':
                        flush(pending, text, codePage);
                        text.append("\r\n");
                        break;
                    // Any other control symbol adds nothing.
                    default:
                        break;
                }
                continue;
            }
            int start = i;
            while (i < data.length && isLetter(data[i] & 0xFF))
            {
                i++;
            }
            String word = new String(data, start, i - start, java.nio.charset.StandardCharsets.US_ASCII);
            boolean hasParameter = false;
            int parameter = 0;
            boolean negative = false;
            if (i < data.length && data[i] == '-')
            {
                negative = true;
                i++;
            }
            while (i < data.length && data[i] >= '0' && data[i] <= '9')
            {
                hasParameter = true;
                parameter = parameter * 10 + (data[i] - '0');
                i++;
            }
            if (negative)
            {
                parameter = -parameter;
            }
            // A single space after a control word is its delimiter and is consumed rather than
            // written.
            if (i < data.length && data[i] == ' ')
            {
                i++;
            }
            // The whole control word, parameter included, is consumed as one fallback character
            // before any other meaning applies.
            if (toSkip > 0)
            {
                toSkip--;
                continue;
            }
            if (isSkippedDestination(word))
            {
                skipped = 1;
                continue;
            }
            if (word.equals("ansicpg") && hasParameter)
            {
                codePage = parameter;
                continue;
            }
            if (word.equals("uc") && hasParameter)
            {
                unicodeSkip = parameter;
                continue;
            }
            // From here on, control words only matter outside skipped groups.
            if (skipped != 0)
            {
                continue;
            }
            switch (word)
            {
                case "par":
                case "line":
                case "sect":
                case "row":
                    flush(pending, text, codePage);
                    text.append("\r\n");
                    break;
                case "tab":
                case "cell":
                    flush(pending, text, codePage);
                    text.append('\t');
                    break;
                case "emdash":
                    flush(pending, text, codePage);
                    text.append('\u2014');
                    break;
                case "endash":
                    flush(pending, text, codePage);
                    text.append('\u2013');
                    break;
                case "bullet":
                    flush(pending, text, codePage);
                    text.append('\u2022');
                    break;
                case "lquote":
                    flush(pending, text, codePage);
                    text.append('\u2018');
                    break;
                case "rquote":
                    flush(pending, text, codePage);
                    text.append('\u2019');
                    break;
                case "ldblquote":
                    flush(pending, text, codePage);
                    text.append('\u201C');
                    break;
                case "rdblquote":
                    flush(pending, text, codePage);
                    text.append('\u201D');
                    break;
                case "u":
                    if (hasParameter)
                    {
                        flush(pending, text, codePage);
                        text.append((char) (parameter < 0 ? parameter + 65536 : parameter));
                        toSkip = unicodeSkip;
                    }
                    break;
                default:
                    break;
            }
        }
        // Decodes the bytes still pending at the end of the data or after a trailing backslash.
        flush(pending, text, codePage);
        return text.toString();
    }

    /**
     * Decodes and clears the pending bytes in the code page, using code page 1252 when getEncoding
     * throws for the one given. With nothing pending it does nothing.
     */
    private static void flush(java.io.ByteArrayOutputStream pending, StringBuilder text, int codePage)
    {
        if (pending.size() == 0)
        {
            return;
        }
        com.belvovio.watermark.internal.encoding.Encoding encoding;
        try
        {
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage);
        }
        catch (RuntimeException ex)
        {
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getEncoding(1252);
        }
        text.append(encoding.getString(pending.toByteArray()));
        pending.reset();
    }

    /**
     * Matching is exact and case-sensitive against the list.
     */
    private static boolean isSkippedDestination(String word)
    {
        for (String destination : skippedDestinations)
        {
            if (destination.equals(word))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ASCII letters form control words; a digit or minus ends the word and starts its
     * parameter.
     */
    private static boolean isLetter(int c)
    {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    private static int hex(byte high, byte low)
    {
        // Character.digit accepts either case and returns -1 for any non-hex byte; "\'e9" gives 14
        // * 16 + 9 = 233.
        int h = Character.digit((char) (high & 0xFF), 16);
        int l = Character.digit((char) (low & 0xFF), 16);
        return h < 0 || l < 0 ? -1 : h * 16 + l;
    }
}
