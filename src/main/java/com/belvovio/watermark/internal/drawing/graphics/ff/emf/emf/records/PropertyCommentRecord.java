/*
 * Holds a comment record with an action value, flags and a payload split into an ASCII name and
 * raw data bytes. The name and raw data are derived only in setData, so getName and getRawData
 * return null until it runs. setCbName and setCbData must be called before it.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SimpleRecord;
import com.belvovio.watermark.internal.encoding.Encoding;

public final class PropertyCommentRecord extends SimpleRecord {

    private int dwAction;
    private int dwFlags;
    private int cbName;
    private int cbData;
    private byte[] data;
    private String name;
    private byte[] rawData;

    public PropertyCommentRecord(EmfRecord source) {
        super(source);
    }

    /**
     * Gets the dwAction.
     */
    public int getDwAction() {
        return dwAction;
    }

    /**
     * Sets the dwAction.
     */
    public void setDwAction(int value) {
        dwAction = value;
    }

    /**
     * Gets the dwFlags.
     */
    public int getDwFlags() {
        return dwFlags;
    }

    /**
     * Sets the dwFlags.
     */
    public void setDwFlags(int value) {
        dwFlags = value;
    }

    /**
     * Gets the cbName.
     */
    public int getCbName() {
        return cbName;
    }

    /**
     * Sets the cbName.
     */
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
     * With cbName 3 and cbData 5, the name decodes bytes 0-2 and rawData becomes a fresh array of
     * bytes 3-7, while the passed array itself is kept in data. A payload shorter than cbName +
     * cbData makes arraycopy throw IndexOutOfBoundsException.
     */
    public void setData(byte[] value) {
        data = value;
        name = Encoding.getAscii().getString(data, 0, cbName);
        byte[] buf = new byte[cbData];
        System.arraycopy(data, cbName, buf, 0, cbData);
        rawData = buf;
    }

    public String getName() {
        return name;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
