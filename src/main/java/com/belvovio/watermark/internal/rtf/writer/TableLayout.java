package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.system.DateTime;

public class TableLayout {
    private int nestingLevel;

    public void setNestingLevel(int value) {
        this.nestingLevel = value;
    }

    /**
     * Writes the bytes that hexadecimal text gives (two digits a byte, the high digit first, as
     * RTF writes binary data) to the stream.
     */
    static void loadResourceBytes(String hex, MemoryStream stream) {
        byte[] bytes = new HexReader(hex).readBytes();
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * Whether a story may hold the node as a child (see NodeRules.isValidStoryChild).
     */
    static boolean isValidStoryChild(RtfNode node) {
        return NodeRules.isValidStoryChild(node);
    }

    /**
     * The first content node from node on (see NodeRules.findFirstContentFromStart).
     */
    static RtfNode findFirstContentFromStart(RtfNode node) {
        return NodeRules.findFirstContentFromStart(node);
    }

    /**
     * The last content node from node back (see NodeRules.findFirstContentFromEnd).
     */
    static RtfNode findFirstContentFromEnd(RtfNode node) {
        return NodeRules.findFirstContentFromEnd(node);
    }

    /**
     * Whether text of the bidirectional embedding level runs right to left: an odd level (Unicode
     * UAX #9).
     */
    static boolean isRtlLevel(int level) {
        return (level & 1) != 0;
    }

    /**
     * A packed date (MS-DOC DTTM) as a date (see FieldFactory.unpackDateTime).
     */
    static DateTime unpackDateTime(int value) {
        return FieldFactory.unpackDateTime(value);
    }
}
