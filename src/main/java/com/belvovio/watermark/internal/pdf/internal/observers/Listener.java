package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A mutation observer (DOM Standard, 4.3.1): its record queue, which mutations append to and its
 * notification drains.
 */
public interface Listener {
    GenericList<Task> getQueue();

    default GenericList<Task> getRecords() {
        return getQueue();
    }

    GenericList<Task> drainQueue();

    Container2 getOwner();

    /**
     * The records taken from the queue, which is left empty.
     */
    default GenericList<Task> getPendingEvents() {
        return drainQueue();
    }

    /**
     * The observer's callback.
     */
    default Container2 getObserver() {
        return getOwner();
    }
}
