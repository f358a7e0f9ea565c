/*
 * Reads a numeric literal as the run of bytes that NumberParser.isNumberChar accepts, and has no
 * start or end markers of its own. advance buffers the bytes, and onEnd hands the text to
 * NumberParser.parse. PostScriptParser stores the result with type code 2 and also pushes it onto
 * its stack.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

class NumberToken extends AbstractParser {
    private double number;
    private TextBuilder buffer;

    public NumberToken(AbstractParser parent, byte[] content) {
        super(parent, content);

        startMarkers = new byte[][] {  };

        endMarkers = new byte[][] {  };

        buffer = new TextBuilder();
    }

    public final double linkChildren() {
        return number;
    }

    @Override
    public void reset() {
        // This is -Double.MAX_VALUE, the value linkChildren returns until onEnd has parsed a
        // number.
        number = -1.7976931348623157E+308D;
        buffer = new TextBuilder();
        super.reset();
    }

    @Override
    protected boolean matchStart(int position, byte[][] start, int[] end) {
        end[0] = -1;
        start[0] = null;
        if (NumberParser.isNumberChar(content, position)) {
            end[0] = position;
            start[0] = new byte[0];
            return true;
        }

        return false;
    }

    @Override
    protected byte[] matchEnd(int position, int[] end) {
        end[0] = -1;
        // the number ends just before the first byte that cannot belong to it
        if (!NumberParser.isNumberChar(content, position)) {
            // The empty delimiter marks an end with no closing bytes. For example, if the byte at
            // position 5 is the first one rejected, the number ends at 4.
            end[0] = position - 1;
            return new byte[0];
        }

        return null;
    }

    @Override
    protected void advance(int index) {
        buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
        super.advance(index);
    }

    @Override
    protected void onEnd() {
        number = NumberParser.parse(buffer.toString());
        super.onEnd();
    }
}
