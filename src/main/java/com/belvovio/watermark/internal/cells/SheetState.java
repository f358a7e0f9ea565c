package com.belvovio.watermark.internal.cells;

/**
 * The state of a worksheet part being read: the worksheet, the reader context, the relationship
 * ids of its drawing parts and page setup, its relationships by id and the names it defines.
 */
class SheetState {
    DefaultTypeList sheet;
    RecordContext context;
    String drawingId;
    String legacyDrawingHeaderFooterId;
    String legacyDrawingId;
    String backgroundImageId;
    String pageSetupRelId;
    java.util.HashMap<String, Object> definedNames = new java.util.HashMap<String, Object>();
    java.util.HashMap<String, NameEntry> names = new java.util.HashMap<String, NameEntry>();

    SheetState(DefaultTypeList sheet, RecordContext context) {
        this.sheet = sheet;
        this.context = context;
    }

    /**
     * The relationship entry of that name, or null.
     */
    NameEntry findName(String name) {
        for (NameEntry entry : names.values()) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The name this part defined under that text, or null.
     */
    Object resolveName(String name) {
        for (Object value : definedNames.values()) {
            if (value instanceof DataValidationRule && name.equals(((DataValidationRule) value).name)) {
                return value;
            }
            if (value instanceof NameReference && name.equals(((NameReference) value).name)) {
                return value;
            }
        }
        return null;
    }
}
