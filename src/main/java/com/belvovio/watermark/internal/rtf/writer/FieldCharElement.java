package com.belvovio.watermark.internal.rtf.writer;

/**
 * The span of a field character (ECMA-376 17.16.18 fldChar: the begin, separate or end of a
 * field): its kind, the type of its field (the MS-DOC field type numbers: 0x46 a
 * pagination-dependent field ...), and the begin and end characters of its field.
 */
public class FieldCharElement extends com.belvovio.watermark.internal.rtf.writer.Span implements LayoutMarker {
    private final int kind;
    private final int fieldType;
    private Object field;
    private FieldCharElement fieldStart;
    private FieldCharElement fieldEnd;

    FieldCharElement(int kind, int fieldType) {
        this.kind = kind;
        this.fieldType = fieldType;
    }

    int getKind() {
        return kind;
    }

    /**
     * The type of the field the character belongs to.
     */
    final int getFieldType() {
        return fieldType;
    }

    /**
     * The field the character belongs to (a hyperlink, a bookmark reference ...), as its code
     * reads.
     */
    final Object getField() {
        return field;
    }

    final void setField(Object value) {
        field = value;
    }

    /**
     * The begin character of the field this one belongs to.
     */
    final FieldCharElement getFieldStart() {
        return fieldStart;
    }

    /**
     * The end character of the field this one belongs to.
     */
    final FieldCharElement getFieldEnd() {
        return fieldEnd;
    }

    /**
     * Makes the character one of a field's, between its begin and end characters.
     */
    final void setFieldBounds(FieldCharElement start, FieldCharElement end) {
        fieldStart = start;
        fieldEnd = end;
    }

    /**
     * The field character this one pairs with: the end of a begin, the begin of an end (or of a
     * separator).
     */
    final FieldCharElement getPartner() {
        return this == fieldStart ? fieldEnd : fieldStart;
    }

    @Override
    Span copyNode() throws Exception {
        FieldCharElement copy = new FieldCharElement(kind, fieldType);
        copyPropertiesTo(copy);
        return copy;
    }

    /**
     * A field character has no text that takes room (its code and result are spans of their own).
     */
    @Override
    String getText() throws Exception {
        return "";
    }
}
