package com.belvovio.watermark.internal.diagram.connector;

/**
 * The themes of a diagram.
 */
class ThemeCollection {
    private Diagram parentDocument;
    private java.util.ArrayList<DiagramTheme> themes = new java.util.ArrayList<DiagramTheme>();

    ThemeCollection(Diagram parentDocument) {
        this.parentDocument = parentDocument;
    }

    Diagram getParentDocument() {
        return parentDocument;
    }

    void add(DiagramTheme theme) {
        themes.add(theme);
    }

    int getCount() {
        return themes.size();
    }

    DiagramTheme get(int index) {
        return themes.get(index);
    }
}
