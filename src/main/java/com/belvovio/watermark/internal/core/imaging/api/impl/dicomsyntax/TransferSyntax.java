package com.belvovio.watermark.internal.core.imaging.api.impl.dicomsyntax;

/**
 * A DICOM transfer syntax (PS3.5, section 10): its UID, its name and the kind of encoding of the
 * pixel data that it gives (0 native, then the compressed encodings).
 */
public class TransferSyntax {
    private String uid;
    private String name;
    private int kind;

    public String getUid() {
        return uid;
    }

    public void setUid(String value) {
        uid = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }
}
