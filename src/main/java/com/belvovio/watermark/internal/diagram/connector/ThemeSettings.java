package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Theme Properties cells of a shape or a page (MS-VSDX): which theme applies (ThemeIndex)
 * and which of its colour, effect and font schemes (ColorSchemeIndex, EffectSchemeIndex,
 * FontSchemeIndex).
 */
class ThemeSettings {
    private final FormulaValue themeIndex = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue colorSchemeIndex = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue effectSchemeIndex = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue fontSchemeIndex = new FormulaValue(Integer.MIN_VALUE);

    FormulaValue getThemeIndex() {
        return themeIndex;
    }

    FormulaValue getColorSchemeIndex() {
        return colorSchemeIndex;
    }

    FormulaValue getEffectSchemeIndex() {
        return effectSchemeIndex;
    }

    FormulaValue getFontSchemeIndex() {
        return fontSchemeIndex;
    }
}
