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

    private boolean enabled = true;
    private boolean calculateOnExit;
    private String helpText = "";
    private boolean ownHelp;
    private String statusText = "";
    private boolean ownStatus;
    private String entryMacro = "";
    private String exitMacro = "";

    /**
     * The type of the field the form field is the data of (MS-DOC flt: 70 FORMTEXT, 71
     * FORMCHECKBOX, 83 FORMDROPDOWN): that of the field start before it in its paragraph; 0
     * where none is.
     */
    public int getType() {
        for (RtfNode node = getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
            if (node instanceof FieldStart) {
                return ((FieldStart) node).getFieldType();
            }
        }
        return 0;
    }

    /**
     * The kind of form field (MS-DOC FFData iType): 0 a text input, 1 a check box, 2 a drop-down
     * list.
     */
    public int getFormType() {
        switch (getType()) {
            case 71:
                return 1;
            case 83:
                return 2;
            default:
                return 0;
        }
    }

    /** The form field's data (MS-DOC FFData; ECMA-376 17.16.17 ffData) as its writers read it. */
    RtfFormFieldOptions getOptions() {
        return new RtfFormFieldOptions(this);
    }

    RtfFormFieldOptions getFormOptions() {
        return getOptions();
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isChecked() {
        return checked;
    }

    /** The check box's state by default (w:default), or the text field's default text. */
    public boolean getDefault() {
        return defaultValue;
    }

    public int getDropDownSelectedIndex() {
        return dropDownSelectedIndex;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** The text input's result (its default text), or null. */
    public String getResult() {
        return result;
    }

    public String getTextInputFormat() {
        return textInputFormat == null ? "" : textInputFormat;
    }

    public int getTextInputType() {
        return textInputType;
    }

    /** The check box's size in points. */
    public int getCheckBoxSize() {
        return checkBoxSize;
    }

    public boolean isCheckBoxExactSize() {
        return checkBoxExactSize;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean getCalculateOnExit() {
        return calculateOnExit;
    }

    public void setCalculateOnExit(boolean value) {
        calculateOnExit = value;
    }

    /** The help text (F1), or the name of the AutoText entry that holds it where own help is off. */
    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String value) {
        helpText = value == null ? "" : value;
    }

    /** Whether the help text is the field's own (true) or an AutoText entry's name. */
    public boolean getOwnHelp() {
        return ownHelp;
    }

    public void setOwnHelp(boolean value) {
        ownHelp = value;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String value) {
        statusText = value == null ? "" : value;
    }

    public boolean getOwnStatus() {
        return ownStatus;
    }

    public void setOwnStatus(boolean value) {
        ownStatus = value;
    }

    public String getEntryMacro() {
        return entryMacro;
    }

    public void setEntryMacro(String value) {
        entryMacro = value == null ? "" : value;
    }

    public String getExitMacro() {
        return exitMacro;
    }

    public void setExitMacro(String value) {
        exitMacro = value == null ? "" : value;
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

    /** The form field's data (w:ffData), as the DOCX writer reads it (see getOptions). */
    RtfFormFieldOptions getFieldData() {
        return getOptions();
    }

    /** The run formatting of the form field, as it was made with. */
    public CharacterProperties getRunProperties() {
        return this.characterProperties;
    }
}
