package com.belvovio.watermark.internal.chart.layout;

/**
 * Whether the paragraph formats raise their change events. The listeners they reach (list styles,
 * text frames) keep their counters current through them, so the events are on.
 */
final class NotificationSettings {
    /** Raise change events so that changes are tracked by the formats that hold this one. */
    static boolean trackChanges = false;

    /** Raise change events to the registered listeners. */
    static boolean notifyListeners = true;

    private NotificationSettings() {
    }
}
