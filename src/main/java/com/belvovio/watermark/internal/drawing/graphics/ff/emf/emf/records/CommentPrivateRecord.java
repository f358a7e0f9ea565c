/*
 * Holds a comment record whose payload splits into an ASCII name followed by data bytes. setCbName
 * and setCbData must be called before setData, because setData reads both counts to slice the
 * payload.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SimpleRecord;
import com.belvovio.watermark.internal.encoding.Encoding;

public final class CommentPrivateRecord extends SimpleRecord {

    private int dwFlags;
    private int cbName;
    private int cbData;
    private byte[] data;
    private String name;
    private byte[] bytes;

    public CommentPrivateRecord(EmfRecord source) {
        super(source);
    }

    public void setDwFlags(int value) {
        dwFlags = value;
    }

    public int getCbName() {
        return cbName;
    }

    public void setCbName(int value) {
        cbName = value;
    }

    public int getCbData() {
        return cbData;
    }

    public void setCbData(int value) {
        cbData = value;
    }

    /**
     * Example: with cbName 4 and cbData 6, the name decodes bytes 0-3 and bytes 4-9 go into a new
     * array. A payload shorter than cbName + cbData makes arraycopy throw
     * IndexOutOfBoundsException, and a negative cbData throws NegativeArraySizeException.
     */
    public void setData(byte[] value) {
        data = value;
        name = Encoding.getAscii().getString(data, 0, cbName);
        byte[] buf = new byte[cbData];
        System.arraycopy(data, cbName, buf, 0, cbData);
        bytes = buf;
    }
}
