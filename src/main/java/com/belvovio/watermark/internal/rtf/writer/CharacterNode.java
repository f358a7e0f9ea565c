package com.belvovio.watermark.internal.rtf.writer;

/**
 * Run holding one special character. It is visited through visitSpecialChar rather than as
 * ordinary text.
 */
public class CharacterNode extends TextElement implements IRun {
    private String text;

    CharacterNode(DocumentContext context, char character, CharacterProperties props) {
        super(context, props);
        // One char is one UTF-16 unit, so the text always has length 1 and is never changed after
        // construction.
        this.text = Character.toString(character);
    }

    @Override
    public int getNodeType() {
        return 26;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitSpecialChar(this));
    }

    @Override
    public String getText() {
        return text;
    }

    @Deprecated
    @Override
    public AttributeValue getPrimaryValue() {
        return getRunProperties().getPrimaryAttr();
    }

    /**
     * Writes attribute 14. The cast relies on the run attributes being CharacterProperties, as
     * passed to the constructor.
     */
    @Deprecated
    @Override
    public void setPrimaryValue(AttributeValue value) {
        ((CharacterProperties) getRunProperties()).setAttr(14, value);
    }

    @Deprecated
    @Override
    public AttributeValue getSecondaryValue() {
        return getRunProperties().getSecondaryAttr();
    }

    /**
     * Writes attribute 12, with the same cast as the primary setter.
     */
    @Deprecated
    @Override
    public void setSecondaryValue(AttributeValue value) {
        ((CharacterProperties) getRunProperties()).setAttr(12, value);
    }

    /**
     * The type of the field whose mark this character is (a field's begin, separator or end
     * overrides it); 0 for a character that is no field mark.
     */
    public int getFieldType() {
        return 0;
    }

    /**
     * Whether the field whose mark this character is is locked against updates (w:fldLock); a
     * character that is no field mark is not.
     */
    public boolean isLocked() {
        return false;
    }
}
