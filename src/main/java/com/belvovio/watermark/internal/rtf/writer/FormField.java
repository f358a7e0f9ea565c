package com.belvovio.watermark.internal.rtf.writer;

public class FormField {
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
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public FormField(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.FormFieldProperties formFieldProperties, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        this.wordDocument = wordDocument;
        this.formFieldProperties = formFieldProperties;
        this.characterProperties = characterProperties;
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
