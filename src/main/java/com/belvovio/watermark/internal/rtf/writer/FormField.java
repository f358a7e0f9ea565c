package com.belvovio.watermark.internal.rtf.writer;

public class FormField {
    public static final Object DEFAULT_TEXT = null;
    private int checkBoxSize;
    private boolean checked;
    private boolean defaultValue;
    private int dropDownSelectedIndex;
    private com.belvovio.watermark.internal.rtf.writer.Items items;
    private int maxLength;
    private String name;
    private String result;
    private String textInputFormat;
    private int textInputType;

    public FormField(com.belvovio.watermark.internal.rtf.writer.WordDocument p0, com.belvovio.watermark.internal.rtf.writer.FormFieldProperties p1, com.belvovio.watermark.internal.rtf.writer.CharacterProperties p2) {
    }

    public com.belvovio.watermark.internal.rtf.writer.Items getItems() {
        return items;
    }

    public Object isCheckBoxExactSize(boolean value) {
        return null;
    }

    public Object setCheckBoxSize(double value) {
        return null;
    }

    public Object setCheckBoxSize(int value) {
        return null;
    }

    public Object setChecked(boolean value) {
        return null;
    }

    public Object setDefault(boolean value) {
        return null;
    }

    public Object setDropDownSelectedIndex(int value) {
        return null;
    }

    public Object setMaxLength(int value) {
        return null;
    }

    public Object setName(String value) {
        return null;
    }

    public Object setResult(String value) {
        return null;
    }

    public Object setTextInputFormat(String value) {
        return null;
    }

    public Object setTextInputType(int value) {
        return null;
    }
}
