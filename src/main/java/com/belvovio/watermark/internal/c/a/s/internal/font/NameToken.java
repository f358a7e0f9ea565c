/*
 * Reads the key of a dictionary entry. The key may start at any position and ends at a space, a
 * line break, an opening brace or an opening bracket, and spaces are left out of the buffered
 * text. onEnd publishes the text and then disables the token. Only one key is read until
 * PostScriptParser.reset enables the token again for the next entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

class NameToken extends AbstractParser {
    private String text;
    private TextBuilder buffer;

    public NameToken(AbstractParser parent, byte[] content) {
        super(parent, content);

        startMarkers = new byte[][] {  };

        endMarkers = new byte[][] {
                Encoding.getASCII().getBytes(" "), Encoding.getASCII().getBytes("{"), Encoding.getASCII().getBytes("["),
                Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n")
        };

        buffer = new TextBuilder();
    }

    public final String linkChildren() {
        return text;
    }

    @Override
    public void reset() {
        text = null;
        buffer = new TextBuilder();
        super.reset();
    }

    /**
     * Always reports a start at the current position with an empty marker, so a name can begin
     * wherever this token is asked.
     */
    @Override
    protected boolean matchStart(int position, byte[][] start, int[] end) {
        end[0] = position;
        start[0] = new byte[0];
        return true;
    }

    @Override
    protected byte[] matchEnd(int position, int[] end) {
        // When the delimiter is { or [, the end moves back to position - 1. For a space, CR or LF,
        // the end found by the base matchEnd is kept.
        byte[] delimiter = super.matchEnd(position, end);
        // a non-whitespace delimiter is left in place for the next token
        if (delimiter != null && TypeUtils.convert(Byte.valueOf(content[end[0]]), 6) != TypeUtils.convert(Byte.valueOf(Encoding.getASCII().getBytes(" ")[0]), 6)
                && TypeUtils.convert(Byte.valueOf(content[end[0]]), 6) != TypeUtils.convert(Byte.valueOf(Encoding.getASCII().getBytes("\r")[0]), 6) && TypeUtils.convert(Byte.valueOf(content[end[0]]), 6) != TypeUtils.convert(Byte.valueOf(Encoding.getASCII().getBytes("\n")[0]), 6)) {
            end[0] = position - 1;
        }
        return delimiter;
    }

    @Override
    protected void advance(int index) {
        // 32 is the ASCII space. Blanks passed through advance are dropped, so a leading space
        // does not end up in the key.
        if (TypeUtils.convert(Byte.valueOf(content[index]), 6) != 32) {
            buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
        }

        super.advance(index);
    }

    @Override
    protected void onEnd() {
        text = buffer.toString();
        setEnabled(false);
        super.onEnd();
    }
}
