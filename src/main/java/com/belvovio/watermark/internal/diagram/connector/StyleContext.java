package com.belvovio.watermark.internal.diagram.connector;

/**
 * What the readers of a binary diagram's style and cell records share: the style being read, the
 * default style, the style the object being read inherits from, and the number formatter.
 */
class StyleContext {
    private StyleSheet currentStyle;
    private StyleSheet defaultStyle;
    private StyleSheet parentStyle;
    private final DoubleFormatter doubleFormatter = new DoubleFormatter();
    private Master master;

    Master getMaster() {
        return master;
    }

    void setMaster(Master value) {
        master = value;
    }

    StyleSheet getCurrentStyle() {
        return currentStyle;
    }

    void setCurrentStyle(StyleSheet value) {
        currentStyle = value;
    }

    StyleSheet getDefaultStyle() {
        return defaultStyle;
    }

    void setDefaultStyle(StyleSheet value) {
        defaultStyle = value;
    }

    StyleSheet getParentStyle() {
        return parentStyle;
    }

    void setParentStyle(StyleSheet value) {
        parentStyle = value;
    }

    DoubleFormatter getDoubleFormatter() {
        return doubleFormatter;
    }
}
