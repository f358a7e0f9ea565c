package com.belvovio.watermark.internal.chart.layout;

/**
 * Turns the enumerations of the OpenDocument animation elements into the model's.
 */
final class EnumConverter {
    private EnumConverter() {
    }

    /**
     * smil:restart as the element keeps it (0 not given, 1 never, 2 always, 3 whenNotActive, 4
     * default) to the restart of the model's timing (ST_TLTimeNodeRestartType: 0 always, 1
     * whenNotActive, 2 never; -1 where not given or left to the default).
     */
    static int toRestartType(int value) {
        switch (value) {
            case 1:
                return 2;
            case 2:
                return 0;
            case 3:
                return 1;
            default:
                return -1;
        }
    }
}
