package com.belvovio.watermark.internal.rtf.writer;

/**
 * The start of an editable range of a protected document (ECMA-376 permStart; RTF 1.9.1
 * \protstart): its id, the editors it is open to (a single user, or an editor group), and, for a
 * range over table columns, its first column and the column after its last.
 */
public class EditRangeStart extends RtfNode {
    private int id;
    private String singleUser = "";
    private int editorGroup;
    private int firstColumn = -1;
    private int lastColumn = -1;

    EditRangeStart(DocumentContext document) {
        super(document);
    }

    /**
     * The node type of an editable range start: the next free one.
     */
    @Override
    public int getNodeType() {
        return 32;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitEditRangeStart(this));
    }

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }

    String getSingleUser() {
        return singleUser;
    }

    void setSingleUser(String value) {
        singleUser = value;
    }

    int getEditorGroup() {
        return editorGroup;
    }

    void setEditorGroup(int value) {
        editorGroup = value;
    }

    int getFirstColumn() {
        return firstColumn;
    }

    void setFirstColumn(int value) {
        firstColumn = value;
    }

    int getLastColumn() {
        return lastColumn;
    }

    void setLastColumn(int value) {
        lastColumn = value;
    }

    /**
     * Whether the range covers table columns: both columns are given.
     */
    boolean isColumnEditRange() {
        return firstColumn >= 0 && lastColumn >= 0;
    }
}
