package com.belvovio.watermark.internal.rtf.writer;

/**
 * The pivot table a pivot chart is made from (ECMA-376 part 1, 21.2.2.144 pivotSource).
 */
class PivotSource {

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private int formatId;

    int getFormatId() {
        return formatId;
    }

    void setFormatId(int value) {
        formatId = value;
    }

    private String name;

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }
}
