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

    private boolean oleIcon;
    private String sourceFullName;
    private String sourceItem;
    private boolean autoUpdate;
    private int linkType;
    private boolean locked;
    private String fieldCodes;
    private final OleObjectInfo objectInfo = new OleObjectInfo();

    /** Whether the object shows as its icon (o:OLEObject DrawAspect Icon) rather than its content. */
    public boolean getOleIcon() {
        return oleIcon;
    }

    public void setOleIcon(boolean value) {
        oleIcon = value;
    }

    /** The file a linked object's data comes from, or null. */
    public String getSourceFullName() {
        return sourceFullName;
    }

    public void setSourceFullName(String value) {
        sourceFullName = value;
    }

    /** The item of the source a linked object shows (a range, "R1C1"), or null. */
    public String getSourceItem() {
        return sourceItem;
    }

    public void setSourceItem(String value) {
        sourceItem = value;
    }

    /** Whether a linked object is updated whenever its source changes (UpdateMode Always), not on request. */
    public boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean value) {
        autoUpdate = value;
    }

    /** The kind of picture a linked object keeps of its source (o:LinkType, see ValueParser.linkTypeName). */
    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int value) {
        linkType = value;
    }

    /** Whether a linked object's field is locked against updates (o:LockedField). */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    /** The switches of a linked object's field (o:FieldCodes, after its "\\f"), or null. */
    public String getFieldCodes() {
        return fieldCodes;
    }

    public void setFieldCodes(String value) {
        fieldCodes = value;
    }

    /** The object's name in the document's object pool and its package content types. */
    OleObjectInfo getObjectInfo() {
        return objectInfo;
    }

    /** The object's data as the compound file it is (MS-CFB signature), or null where it is none. */
    OleStorage getStorage() {
        return OleStorage.isCompoundFile(objectData) ? new OleStorage(objectData) : null;
    }

    /** The object's data as the Office Open XML package it is (a ZIP archive), or null where it is none. */
    OlePackage getPackage() {
        return OlePackage.isPackage(objectData) ? new OlePackage(progId, objectData) : null;
    }
}
