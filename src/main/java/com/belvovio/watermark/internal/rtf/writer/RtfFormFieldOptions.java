package com.belvovio.watermark.internal.rtf.writer;

/**
 * The data of a form field as its writers read it (MS-DOC FFData; RTF 1.9.1 \formfield; ECMA-376
 * 17.16.17 ffData): a view over the form field, in the units the formats write (the check box
 * size in half-points).
 */
final class RtfFormFieldOptions {
    /** The key under which a check box's state is held (w:checked). */
    static final int CHECKED = 21010;
    /** The key under which a drop-down list's result is held (w:result). */
    static final int DROP_DOWN_RESULT = 21070;

    private final FormField field;

    RtfFormFieldOptions(FormField field) {
        this.field = field;
    }

    /**
     * Whether the data holds the value of the key: a check box holds its state; a drop-down list
     * its result where an item is selected.
     */
    boolean contains(int key) {
        switch (key) {
            case CHECKED:
                return field.getFormType() == 1;
            case DROP_DOWN_RESULT:
                return field.getFormType() == 2 && field.getDropDownSelectedIndex() >= 0;
            default:
                return false;
        }
    }

    boolean getOwnHelp() {
        return field.getOwnHelp();
    }

    boolean getOwnStatus() {
        return field.getOwnStatus();
    }

    boolean getEnabled() {
        return field.getEnabled();
    }

    boolean getCalculateOnExit() {
        return field.getCalculateOnExit();
    }

    String getName() {
        return field.getName();
    }

    String getHelpText() {
        return field.getHelpText();
    }

    String getStatusText() {
        return field.getStatusText();
    }

    String getEntryMacro() {
        return field.getEntryMacro();
    }

    String getExitMacro() {
        return field.getExitMacro();
    }

    /** The kind of text the text input takes (0 regular, 1 number, 2 date...). */
    int getTextInputType() {
        return field.getTextInputType();
    }

    int getMaxLength() {
        return field.getMaxLength();
    }

    /** The text input's default text. */
    String getTextInputDefault() {
        String result = field.getResult();
        return result == null ? "" : result;
    }

    String getTextInputFormat() {
        return field.getTextInputFormat();
    }

    /** Whether the check box sizes with its text (no exact size). */
    boolean isCheckBoxAutoSize() {
        return !field.isCheckBoxExactSize();
    }

    boolean isCheckBoxSizeAuto() {
        return isCheckBoxAutoSize();
    }

    /** The check box's size in half-points. */
    int getCheckBoxSize() {
        return field.getCheckBoxSize() * 2;
    }

    boolean getDefaultChecked() {
        return field.getDefault();
    }

    boolean getCheckBoxDefault() {
        return getDefaultChecked();
    }

    boolean isChecked() {
        return field.isChecked();
    }

    FormField.DropDownItems getDropDownItems() {
        return field.getDropDownItems();
    }

    int getDefaultDropDownIndex() {
        return Math.max(0, field.getDropDownSelectedIndex());
    }

    int getDropDownDefault() {
        return getDefaultDropDownIndex();
    }

    int getDropDownResult() {
        return field.getDropDownSelectedIndex();
    }
}
