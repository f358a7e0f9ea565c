package com.belvovio.watermark.internal.chart.layout;

/**
 * A portion of a paragraph (ECMA-376 a:r, with a:fld for a field and a:br, held as a vertical
 * tab, for a line break): its text and its run properties (a:rPr). A portion belongs to at most
 * one paragraph, which its run collection sets.
 */
public class TextRun implements RunFormat, CellCollection {
    private String text;
    private final IRunProperties runProps;
    private FieldProperties field;
    private TextContainer paragraph;

    public TextRun() {
        this("");
    }

    public TextRun(String text) {
        this.text = text == null ? "" : text;
        this.runProps = new IRunProperties(this);
    }

    /** A portion with a copy of the given run properties and no text. */
    public TextRun(IRunProperties properties) {
        this("");
        if (properties != null) {
            runProps.copyFrom(properties);
        }
    }

    /** A copy of the portion: its text, run properties and field; the copy has no paragraph. */
    public TextRun(TextRun source) {
        this(source.text);
        runProps.copyFrom(source.runProps);
        if (source.field != null) {
            field = new FieldProperties(source.field);
        }
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String value) {
        text = value == null ? "" : value;
        notifyParagraph();
    }

    /** The text as stored, with line breaks as vertical tabs. */
    String getRawText() {
        return text;
    }

    @Override
    public IRunProperties getFont() {
        return runProps;
    }

    @Override
    public IRunProperties getProperties() {
        return runProps;
    }

    IRunProperties getRunProps() {
        return runProps;
    }

    IRunProperties getRunProperties() {
        return runProps;
    }

    IRunProperties getFormat() {
        return runProps;
    }

    IRunProperties getPortionFormat() {
        return runProps;
    }

    IRunProperties getHyperlinkTarget() {
        return runProps;
    }

    /** Takes the run properties of the given portion. */
    void copyPropertiesFrom(TextRun source) {
        if (source != null) {
            runProps.copyFrom(source.runProps);
            notifyParagraph();
        }
    }

    @Override
    public FieldProperties getField() {
        return field;
    }

    FieldProperties getFieldProperties() {
        return field;
    }

    FieldProperties getFieldData() {
        return field;
    }

    boolean isField() {
        return field != null;
    }

    @Override
    public void setField(BulletMarkerSource type) {
        if (type == null) {
            field = null;
        } else if (field == null) {
            field = new FieldProperties(type);
        } else {
            field.setType(type);
        }
        notifyParagraph();
    }

    /** Makes the portion a field of the given type (a:fld type). */
    void addField(String type) {
        setField(new BulletMarkerSource(type));
    }

    void addField(BulletMarkerSource type) {
        setField(type);
    }

    void setMarker(BulletMarkerSource type) {
        setField(type);
    }

    /** The paragraph that holds the portion, or null. */
    TextContainer getParagraph() {
        return paragraph;
    }

    TextContainer getParentImmediate() {
        return paragraph;
    }

    /** The paragraph that is told of the portion's changes. */
    TextContainer getChangeListener() {
        return paragraph;
    }

    void setParagraph(TextContainer value) {
        paragraph = value;
        runProps.invalidate();
    }

    /** Drops what was computed from the portion's settings. */
    void invalidate() {
        runProps.invalidate();
    }

    @Override
    public TextContainer getOwner() {
        return paragraph;
    }

    @Override
    public CellCollection getParent() {
        return paragraph;
    }

    private void notifyParagraph() {
        if (paragraph != null) {
            paragraph.notifyChanged();
        }
    }
}
