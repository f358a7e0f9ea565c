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

    /** The theme at the index (as get). */
    DiagramTheme a(int index) {
        return get(index);
    }

    /**
     * The theme that Theme Properties cells name: the one whose colour scheme has the id of their
     * ColorSchemeIndex (the scheme's vt:schemeID); null where they set none or no theme has it.
     */
    DiagramTheme a(ThemeSettings settings) {
        if (settings == null || settings.getColorSchemeIndex().isDefault()) {
            return null;
        }
        int id = settings.getColorSchemeIndex().getValue();
        for (DiagramTheme theme : themes) {
            if (theme.getColorSchemeId() == id) {
                return theme;
            }
        }
        return null;
    }
}
