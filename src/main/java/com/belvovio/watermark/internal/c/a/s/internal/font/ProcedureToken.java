/*
 * Collects the raw text of a brace-delimited procedure as one terminal token, with nested braces
 * included. advance copies each byte into a buffer and counts brace depth. matchEnd accepts a
 * closing brace only at depth zero. onEnd turns the buffer into the string that linkChildren
 * returns, and PostScriptParser stores it with type code 5, the same code it gives arrays.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

class ProcedureToken extends AbstractParser {
    private String text;
    private TextBuilder buffer;
    private int depth;

    public ProcedureToken(AbstractParser parent, byte[] content) {
        super(parent, content);
        setTerminal(true);

        startMarkers = new byte[][] {
                Encoding.getASCII().getBytes("{")
        };

        endMarkers = new byte[][] {
                Encoding.getASCII().getBytes("}")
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
        depth = 0;
        super.reset();
    }

    @Override
    protected byte[] matchEnd(int position, int[] end) {
        end[0] = -1;
        byte[] delimiter = Encoding.getASCII().getBytes("}");

        // only the closing brace of the outermost procedure ends the token
        if (ByteSequenceMatcher.matchesAt(content, position, delimiter) && depth == 0) {
            end[0] = position;
            return delimiter;
        }

        return null;
    }

    @Override
    protected void advance(int index) {
        // Braces inside the procedure keep depth above zero until they close, and that is what
        // stops matchEnd from ending at an inner }.
        if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == '{') {
            depth++;
        } else if (TypeUtils.convert(Byte.valueOf(content[index]), 6) == '}') {
            depth--;
        }
        buffer.append(Encoding.getASCII().getString(new byte[] { content[index] }));
        super.advance(index);
    }

    @Override
    protected void onEnd() {
        text = buffer.toString();
        super.onEnd();
    }
}
