package com.belvovio.watermark.internal.rtf.writer;

/**
 * The OLE object a shape stands for (MS-DOC 2.9.152 ObjectPool storage; ECMA-376 part 1, 17.3.3.19
 * object): the programmatic identifier of the server, whether the object is linked to a file
 * rather than embedded, and the object's data.
 */
public class OleFormat {
    private String progId;
    private boolean link;
    private byte[] objectData;

    public String getProgId() {
        return progId;
    }

    public void setProgId(String value) {
        progId = value;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean value) {
        link = value;
    }

    /**
     * The embedded object's data, or null where none is held (a linked object, a control).
     */
    public byte[] getObjectData() {
        return objectData;
    }

    public void setObjectData(byte[] value) {
        objectData = value;
    }
}
