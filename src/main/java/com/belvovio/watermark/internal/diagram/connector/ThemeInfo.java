package com.belvovio.watermark.internal.diagram.connector;

/**
 * The theme settings of a diagram: its theme variant.
 */
class ThemeInfo {
    int themeVariant;
}
