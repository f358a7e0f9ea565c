package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of a field: the field end character (0x15, MS-DOC PlcFld; ECMA-376 fldChar of
 * type end), with whether the field had a separator, i.e. a result.
 */
public class FieldCode extends CharacterNode {
    private int fieldType;
    private boolean separator;

    public FieldCode(DocumentContext documentContext, CharacterProperties characterProperties,
            int fieldType, boolean separator) {
        super(documentContext, '\u0015', characterProperties);
        this.fieldType = fieldType;
        this.separator = separator;
    }

    @Override
    public int getNodeType() {
        return 24;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFieldCode(this));
    }

    public int getFieldType() {
        return fieldType;
    }

    public boolean hasSeparator() {
        return separator;
    }

    private boolean dirty;
    private boolean locked;

    void setFieldType(int value) {
        fieldType = value;
    }

    /**
     * Whether the field's result is to be updated (fldChar w:dirty).
     */
    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Locks the field against updates (w:fldLock).
     */
    void isLocked(boolean value) {
        locked = value;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /**
     * The field this is the end of: its start and separator found by walking back from it.
     */
    FieldResult getField() {
        FieldSpan span = FieldSpan.fromNode(this);
        return new FieldResult(span.getBegin(), span.getSeparator(), this);
    }
}
