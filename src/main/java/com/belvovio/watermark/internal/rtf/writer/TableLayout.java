package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.MemoryStream;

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
}
