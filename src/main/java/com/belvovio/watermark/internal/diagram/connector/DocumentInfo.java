package com.belvovio.watermark.internal.diagram.connector;

/**
 * What a diagram's package holds besides its parts' content: whether it has a validation part,
 * and its theme settings.
 */
class DocumentInfo {
    boolean hasValidation;
    ThemeInfo themeInfo = new ThemeInfo();
}
