package com.belvovio.watermark.internal.rtf.writer;

/**
 * A form field of a document (a text input, check box or drop-down field, ECMA-376 17.16.17
 * ffData; MS-DOC FFData): an inline node of its paragraph (node type 25), with its name, state
 * and result.
 */
public class FormField extends RtfNode {
    /** The result a new text form field shows: five en spaces, the blank Word fills it with. */
    public static final String DEFAULT_TEXT = "\u2002\u2002\u2002\u2002\u2002";

    /** The text form field's result while it holds no text (see DEFAULT_TEXT). */
    public static final String DEFAULT_TEXT_RESULT = DEFAULT_TEXT;

    private boolean checkBoxExactSize;
    private final DropDownItems dropDownItems = new DropDownItems();

    /** The items of a drop-down form field (at most 25), in order. */
    public static final class DropDownItems extends java.util.ArrayList<String> {
        public int getCount() {
            return size();
        }
    }

    /** Sets whether the check box has the exact size set (true) or sizes with its text. */
    public void isCheckBoxExactSize(boolean value) {
        this.checkBoxExactSize = value;
    }

    public DropDownItems getItems() {
        return dropDownItems;
    }

    public DropDownItems getDropDownItems() {
        return dropDownItems;
    }
    private int checkBoxSize;
    private boolean checked;
    private boolean defaultValue;
    private int dropDownSelectedIndex;
    private int maxLength;
    private String name;
    private String result;
    private String textInputFormat;
    private int textInputType;
    private com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties;
    private com.belvovio.watermark.internal.rtf.writer.FormFieldProperties formFieldProperties;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument;

    public FormField(com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument, com.belvovio.watermark.internal.rtf.writer.FormFieldProperties formFieldProperties, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        super(wordDocument);
        this.wordDocument = wordDocument;
        this.formFieldProperties = formFieldProperties;
        this.characterProperties = characterProperties;
    }

    @Override
    public int getNodeType() {
        return 25;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFormField(this));
    }

    public void setCheckBoxSize(double value) {
        this.checkBoxSize = (int) value;
    }

    public void setCheckBoxSize(int value) {
        this.checkBoxSize = value;
    }

    public void setChecked(boolean value) {
        this.checked = value;
    }

    public void setDefault(boolean value) {
        this.defaultValue = value;
    }

    public void setDropDownSelectedIndex(int value) {
        this.dropDownSelectedIndex = value;
    }

    public void setMaxLength(int value) {
        this.maxLength = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public void setTextInputFormat(String value) {
        this.textInputFormat = value;
    }

    public void setTextInputType(int value) {
        this.textInputType = value;
    }
}
