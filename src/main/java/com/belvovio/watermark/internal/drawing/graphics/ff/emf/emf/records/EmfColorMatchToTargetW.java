package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_COLORMATCHTOTARGETW (MS-EMF 2.3.8.1: colour proofing against a target profile), record type 121.
 */
public class EmfColorMatchToTargetW extends EmfRecord {
    /** The action (1 enable, 2 disable, 3 delete the profile). */
    private int dwAction;
    /** The flags (1: the profile is embedded). */
    private int dwFlags;
    /** The profile name. */
    private String name;
    /** The profile data. */
    private byte[] rawData;

    public EmfColorMatchToTargetW() {
        setType(121);
    }

    public EmfColorMatchToTargetW(EmfRecord source) {
        super(source);
    }

    public int getDwAction() {
        return dwAction;
    }

    public void setDwAction(int value) {
        dwAction = value;
    }

    public int getDwFlags() {
        return dwFlags;
    }

    public void setDwFlags(int value) {
        dwFlags = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] value) {
        rawData = value;
    }
}
