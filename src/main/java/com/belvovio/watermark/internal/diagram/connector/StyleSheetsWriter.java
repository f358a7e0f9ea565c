package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Theme Properties cells (MS-VSDX ColorSchemeIndex, EffectSchemeIndex,
 * FontSchemeIndex, ThemeIndex) as Cell elements of the Shape, under the name `ShapeWriter`
 * gives the writer; unset cells are not written.
 */
class StyleSheetsWriter {
    private final ThemeSettings theme;
    private final FormatType18 writer;

    StyleSheetsWriter(ThemeSettings theme, FormatType18 writer) {
        this.theme = theme;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("ColorSchemeIndex", theme.getColorSchemeIndex());
        writer.writeValue("EffectSchemeIndex", theme.getEffectSchemeIndex());
        writer.writeValue("FontSchemeIndex", theme.getFontSchemeIndex());
        writer.writeValue("ThemeIndex", theme.getThemeIndex());
    }
}
