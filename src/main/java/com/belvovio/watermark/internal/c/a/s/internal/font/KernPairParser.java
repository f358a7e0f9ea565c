/*
 * Reads one "KPX" line as raw text. Parsing starts just past "KPX", and each advance call appends
 * the byte at that index as an ASCII character. The pass ends at the first "\r\n", "\r" or "\n".
 * onEnd stores the text before the listener sees it. For "KPX A V -80\n" the value is " A V -80",
 * without the line break.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class KernPairParser extends ParserBase {
    private TextBuilder buffer;

    public KernPairParser(StreamBuffer source, ParserBase parent) {
        super(source, parent);
        startMarkers = new byte[][]{Encoding.getASCII().getBytes("KPX")};
        endMarkers = new byte[][]{Encoding.getASCII().getBytes("\r\n"), Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n")};
        super.setChildren(new AbstractParser[0]);
    }

    private String value;

    public final String getValue() {
        return this.value;
    }

    @Override
    public void reset() {
        value = null;
        buffer = new TextBuilder();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        buffer.append(Encoding.getASCII().getString(new byte[]{this.content[i]}));
        super.advance(i);
    }

    @Override
    public void accept(Object e) {
        super.accept(e);
    }

    @Override
    protected void onEnd() {
        // Stored before super.onEnd so the parent's accept can read it; the reset that follows
        // sets it to null.
        this.value = buffer.toString();
        super.onEnd();
    }
}
