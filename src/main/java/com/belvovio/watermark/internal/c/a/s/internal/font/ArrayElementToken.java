package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * The range statement of a Type 1 Encoding array, "start step end {1 index exch /.notdef put} for"
 * (Adobe Type 1 Font Format, 2.3). Its value is an {@link IndexedEntry} of type 1 whose data holds
 * "start step end".
 */
class ArrayElementToken extends ParserBase {
    private static final Pattern RANGE = Pattern.compile("^(\\d+)\\s+(\\d+)\\s+(\\d+)\\s*\\{[^}]*\\}\\s*for");

    private IndexedEntry value;
    private TextBuilder buffer;

    public ArrayElementToken(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        setTerminal(true);
        startMarkers = new byte[][] {};
        endMarkers = new byte[][] { Encoding.getASCII().getBytes("for") };
        buffer = new TextBuilder();
    }

    public final IndexedEntry getValue() {
        return value;
    }

    @Override
    public void reset() {
        buffer = new TextBuilder();
        super.reset();
    }

    @Override
    protected boolean matchStart(int position, byte[][] start, int[] end) {
        end[0] = -1;
        start[0] = null;
        // A range starts at a digit that follows white space.
        if (position <= 0 || position >= content.length || !Character.isDigit((char) (content[position] & 0xff))
                || !Character.isWhitespace((char) (content[position - 1] & 0xff))) {
            return false;
        }
        int length = Math.min(content.length - position, 256);
        String text = Encoding.getASCII().getString(content, position, length);
        if (RANGE.matcher(text).find()) {
            end[0] = position;
            start[0] = new byte[0];
            return true;
        }
        return false;
    }

    @Override
    protected void advance(int index) {
        buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
        super.advance(index);
    }

    @Override
    protected void onEnd() {
        Matcher m = Pattern.compile("(\\d+)\\s+(\\d+)\\s+(\\d+)").matcher(buffer.toString());
        value = m.find()
                ? new IndexedEntry(1, -1, Encoding.getASCII().getBytes(m.group(1) + " " + m.group(2) + " " + m.group(3)))
                : null;
        super.onEnd();
    }
}
