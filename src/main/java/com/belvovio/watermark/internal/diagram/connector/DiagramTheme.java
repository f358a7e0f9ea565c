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

    private int colorSchemeId = -1;
    private double lineWeight = Double.NaN;

    /** The id of the colour scheme (its vt:schemeID schemeEnum); -1 where it gives none. */
    int getColorSchemeId() {
        return colorSchemeId;
    }

    void setColorSchemeId(int value) {
        colorSchemeId = value;
    }

    /** The width of the theme's first line style, in inches; NaN where it gives none. */
    double getLineWeight() {
        return lineWeight;
    }

    void setLineWeight(double value) {
        lineWeight = value;
    }

    /**
     * A colour of the colour scheme by its name (dk1, lt1, dk2, lt2, accent1 to accent6, hlink,
     * folHlink); empty where the scheme does not give it.
     */
    ColorValue getSchemeColor(String name) {
        String rgb = colors.get(name);
        if (rgb == null || rgb.length() != 6) {
            return ColorValue.empty();
        }
        try {
            return ColorValue.fromArgb(0xFF000000 | Integer.parseInt(rgb, 16));
        } catch (NumberFormatException e) {
            return ColorValue.empty();
        }
    }

    /**
     * The text style of the theme's shapes: text in the scheme's first light colour (lt1), on the
     * fill of the first accent.
     */
    ThemeFontStyle getFontStyle() {
        return new ThemeFontStyle(getSchemeColor("lt1"));
    }

    /**
     * Gives a run the theme's text colour where the file gives it none (a THEMEVAL colour comes with
     * its resolved value, which stands): that of the font style, or for a connector, whose text
     * stands on the page, the scheme's first dark colour (dk1).
     */
    void applyCharStyle(Char character, ThemeSettings settings, boolean connector) {
        String value = character.awr().getValue();
        if (value != null && !value.trim().isEmpty() && !"Themed".equalsIgnoreCase(value.trim())) {
            return;
        }
        ColorValue color = connector ? getSchemeColor("dk1") : getFontStyle().getColor();
        if (!color.isEmpty()) {
            character.awr().setValue(MathUtils.toColorString(color));
        }
    }

    /**
     * Gives a line the theme's line style where it has none of its own: the first accent colour, or
     * dk1 for a connector, and the width of the first line style where the theme gives it and the
     * line none.
     */
    void applyLineStyle(PathOptions line, ThemeSettings settings, boolean connector) {
        ColorValue color = getSchemeColor(connector ? "dk1" : "accent1");
        if (!color.isEmpty() && line.hasDefaultColor()) {
            line.setColor(color);
        }
        if (!Double.isNaN(lineWeight) && !(line.getWeight() > 0 && line.getWeight() < 1e30f)) {
            line.setWeight((float) lineWeight);
        }
    }

    /**
     * Gives the line of a shape's shadow the theme's colour for shadows, its first dark colour,
     * where it has none of its own.
     */
    void applyGroupLineStyle(PathOptions line, ThemeSettings settings) {
        ColorValue color = getSchemeColor("dk1");
        if (!color.isEmpty() && line.hasDefaultColor()) {
            line.setColor(color);
        }
    }

    /**
     * Gives a fill the theme's fill style where it has no foreground colour of its own: the first
     * accent colour.
     */
    void applyFillStyle(TimingContext fill, ThemeSettings settings) {
        ColorValue color = getSchemeColor("accent1");
        if (!color.isEmpty() && fill.getForeColor().isEmpty()) {
            fill.setForeColor(color);
        }
    }

    /**
     * The colour a colour that leaves itself to the theme takes: the scheme's first accent, black
     * where the scheme gives none.
     */
    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getDefaultColor() {
        ColorValue accent = getSchemeColor("accent1");
        return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(
                accent.isEmpty() ? 0xFF000000 : accent.toArgb());
    }

    private byte[] data;

    /** The theme part as the package held it; null for a theme made otherwise. */
    byte[] getData() {
        return data;
    }

    void setData(byte[] value) {
        data = value;
    }
}
