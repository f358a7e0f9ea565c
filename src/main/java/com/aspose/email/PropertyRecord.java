/*
 * Holds one record of a fixed record type whose entries are looked up by key and cast to the entry
 * class each getter returns, next to a separate attribute collection. The base class owns the
 * entry list and does the reading when a reader is passed in. toString writes a begin marker
 * carrying the type name, then the entries, then the attributes, then a matching end marker.
 */
package com.aspose.email;

class PropertyRecord extends RecordBase {
    private TagCollection attributes = new TagCollection();

    public PropertyRecord() {
        super(RECORD_TYPE);
        // A record built from scratch starts with one FormatType50 entry, while the reader
        // constructors start with whatever the base class reads.
        getEntries().add(new FormatType50());
    }

    public PropertyRecord(CheckBoxWriter reader) {
        super(RECORD_TYPE, reader);
    }

    public PropertyRecord(CheckBoxWriter reader, TagCollection parentProps) {
        super(RECORD_TYPE, reader);
        // The caller's collection is kept by reference, so later changes made through
        // getAttributes are seen by the caller too.
        this.attributes = parentProps;
    }

    public FormatType56 getPropertyB() {
        // Each getter casts the entry stored under its key, so an entry of another class under
        // that key raises ClassCastException.
        return (FormatType56) getByKey(FormatResult.FORMAT_TYPE_56);
    }

    public ContentInfo getPropertyL() {
        return (ContentInfo) getByKey(FormatResult.CONTENT_INFO);
    }

    public FormatType49 getPropertyM() {
        return (FormatType49) getByKey(FormatResult.FORMAT_TYPE_49);
    }

    public TagCollection getAttributes() {
        return this.attributes;
    }

    public FormatType41 getPropertyO() {
        return (FormatType41) getByKey(FormatResult.FORMAT_TYPE_41);
    }

    public FormatType35 getPropertyQ2() {
        return (FormatType35) getByKey(FormatResult.FORMAT_TYPE_35);
    }

    public FormatType34 getPropertyR() {
        return (FormatType34) getByKey(FormatResult.FORMAT_TYPE_34);
    }

    public FormatType21 getPropertyV() {
        return (FormatType21) getByKey(FormatResult.FORMAT_TYPE_21);
    }

    public BodyProperties getPropertyW3() {
        return (BodyProperties) getByKey(FormatResult.BODY_PROPERTIES);
    }

    public FormatType47 getPropertyO2() {
        return (FormatType47) getByKey(FormatResult.FORMAT_TYPE_47);
    }

    public FormatType48 getPropertyC2() {
        return (FormatType48) getByKey(FormatResult.FORMAT_TYPE_48);
    }

    @Override
    public String toString() {
        com.belvovio.watermark.internal.encoding.TextBuilder sb = new com.belvovio.watermark.internal.encoding.TextBuilder();
        sb.append(beginTag).appendChar(':').append(getTypeName()).append(FormatType12.LINE_BREAK);
        sb.appendObject(getEntries());
        sb.appendObject(getAttributes());
        sb.append(endTag).appendChar(':').append(getTypeName()).append(FormatType12.LINE_BREAK);
        return sb.toString();
    }
}
