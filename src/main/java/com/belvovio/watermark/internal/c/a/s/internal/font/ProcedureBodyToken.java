package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * The element statement of a Type 1 Encoding array, "dup index /name put" (Adobe Type 1 Font
 * Format, 2.3). Its value is an {@link IndexedEntry} of type 2 with the index and the name's bytes.
 */
class ProcedureBodyToken extends ParserBase {
    private static final Pattern ELEMENT = Pattern.compile("(\\d+)\\s*/([^\\s/\\[\\]{}()<>%]+)");

    private IndexedEntry value;
    private TextBuilder buffer;

    public ProcedureBodyToken(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        setTerminal(true);
        startMarkers = new byte[][] { Encoding.getASCII().getBytes("dup ") };
        endMarkers = new byte[][] { Encoding.getASCII().getBytes("put") };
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
    protected void advance(int index) {
        buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
        super.advance(index);
    }

    @Override
    protected void onEnd() {
        Matcher m = ELEMENT.matcher(buffer.toString());
        value = m.find()
                ? new IndexedEntry(2, Integer.parseInt(m.group(1)), Encoding.getASCII().getBytes(m.group(2)))
                : null;
        super.onEnd();
    }
}
