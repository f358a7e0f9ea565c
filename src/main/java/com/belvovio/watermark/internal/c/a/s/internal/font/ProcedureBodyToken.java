package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * An element statement of a Type 1 array (Adobe Type 1 Font Format, 2.3 and 2.4). In an Encoding
 * array it is "dup index /name put", whose value is an {@link IndexedEntry} of type 2 with the
 * index and the name's bytes. In a Subrs array it is "dup index length RD binary NP" (RD and NP
 * may be written -| and |), whose value is an {@link IndexedEntry} of type 3 with the index and
 * the length bytes of binary data.
 */
class ProcedureBodyToken extends ParserBase {
    private static final Pattern ELEMENT = Pattern.compile("(\\d+)\\s*/([^\\s/\\[\\]{}()<>%]+)");
    private static final Pattern BINARY = Pattern.compile("^\\s*(\\d+)\\s+(\\d+)\\s+(RD|-\\|)\\s$");
    private static final byte[][] BINARY_END = new byte[][] { Encoding.getASCII().getBytes("noaccess put"),
            Encoding.getASCII().getBytes("NP"), Encoding.getASCII().getBytes("put"), Encoding.getASCII().getBytes("|") };

    private IndexedEntry value;
    private TextBuilder buffer;
    private ByteArrayOutputStream binary;
    private int index;
    private int remaining;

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
        binary = null;
        remaining = 0;
        super.reset();
    }

    @Override
    protected byte[] matchEnd(int position, int[] end) {
        if (binary == null) {
            return super.matchEnd(position, end);
        }
        end[0] = -1;
        if (remaining > 0) {
            return null;
        }
        for (byte[] marker : BINARY_END) {
            if (ByteSequenceMatcher.matchesAt(content, position, marker)) {
                end[0] = position + marker.length - 1;
                return marker;
            }
        }
        return null;
    }

    @Override
    protected void advance(int position) {
        if (binary != null) {
            if (remaining > 0) {
                binary.write(content[position]);
                remaining--;
            }
        } else {
            buffer.append(Encoding.getASCII().getString(new byte[] { content[position] }));
            Matcher m = BINARY.matcher(buffer.toString());
            if (m.find()) {
                // The binary data starts after the single space that follows RD.
                index = Integer.parseInt(m.group(1));
                remaining = Integer.parseInt(m.group(2));
                binary = new ByteArrayOutputStream(remaining);
            }
        }
        super.advance(position);
    }

    @Override
    protected void onEnd() {
        if (binary != null) {
            value = new IndexedEntry(3, index, binary.toByteArray());
        } else {
            Matcher m = ELEMENT.matcher(buffer.toString());
            value = m.find()
                    ? new IndexedEntry(2, Integer.parseInt(m.group(1)), Encoding.getASCII().getBytes(m.group(2)))
                    : null;
        }
        super.onEnd();
    }
}
