package com.belvovio.watermark.internal.diagram.connector;

/**
 * Puts a diagram's document settings to their initial state: none given, so that each takes the
 * value MS-VSDX gives it by default.
 */
final class SettingsInitializer {
    private SettingsInitializer() {
    }

    static void initialize(DocumentSettings settings) {
        settings.getValues().clear();
    }
}
