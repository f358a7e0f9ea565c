package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.StringHelper;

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

    /**
     * Reports a warning of unexpected content (type 65536, as the wrap polygon builder reports its
     * own) from the source, its message formatted with the arguments (.NET composite format), to
     * the context's callback; nothing is reported when no callback is set.
     */
    static void addIssue(WriterContext context, int source, String message, Object... args) {
        if (context != null) {
            addIssue(context.warningCallback, source, message, args);
        }
    }

    /**
     * Reports a warning of unexpected content from the source to the callback, as above; nothing
     * is reported when the callback is null.
     */
    static void addIssue(WarningCallback callback, int source, String message, Object... args) {
        if (callback != null) {
            callback.warning(new WarningInfo(65536, source, StringHelper.format(message, args)));
        }
    }

    /**
     * Reports a warning of data lost (type 1, as the HTML importer reports lost items) from the
     * source to the context's callback; nothing is reported when no callback is set.
     */
    static void addWarning(WriterContext context, int source, String message) {
        if (context != null && context.warningCallback != null) {
            context.warningCallback.warning(new WarningInfo(1, source, message));
        }
    }
}
