package com.belvovio.watermark.internal.system;

/**
 * The handlers of a change event of a model part (a .NET event field): an invocation list whose
 * owner raises the change through one adapter handler it builds over the list. Notification is
 * never suppressed unless a subclass says so.
 */
public class ChangeNotifier<T extends Delegate> extends DelegateList<T> {
    public ChangeNotifier() {
    }

    /**
     * Whether raising the change is held back now.
     */
    public boolean isSuppressed() {
        return false;
    }
}
