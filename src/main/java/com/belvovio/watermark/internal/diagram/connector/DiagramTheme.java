package com.belvovio.watermark.internal.diagram.connector;

/**
 * A theme of a diagram (a DrawingML theme part): its name, its colour scheme (colour names to
 * RGB hex), its variant and its part name.
 */
class DiagramTheme {
    String partName;
    private Object parentDocument;
    private String name;
    private int themeVariant;
    private java.util.LinkedHashMap<String, String> colors = new java.util.LinkedHashMap<String, String>();

    DiagramTheme(Object parentDocument) {
        this.parentDocument = parentDocument;
    }

    Object getParentDocument() {
        return parentDocument;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        this.name = value;
    }

    int getThemeVariant() {
        return themeVariant;
    }

    void setThemeVariant(int value) {
        this.themeVariant = value;
    }

    java.util.LinkedHashMap<String, String> getColors() {
        return colors;
    }
}
