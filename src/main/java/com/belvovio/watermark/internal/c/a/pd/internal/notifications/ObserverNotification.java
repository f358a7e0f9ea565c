package com.belvovio.watermark.internal.c.a.pd.internal.notifications;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.pdf.internal.observers.Listener;
import com.belvovio.watermark.internal.pdf.internal.observers.Task;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * "Notify mutation observers" (DOM Standard, 4.3): clears the context's pending flag, then hands
 * each observer the records taken from its queue, skipping observers whose queue is empty.
 */
public class ObserverNotification implements Runnable {
    private final DocumentContext context;

    public ObserverNotification(DocumentContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.setInitialized(false);
        GenericList<Listener> observers = new GenericList<Listener>(context.getRecords());
        for (Listener observer : observers) {
            GenericList<Task> records = observer.drainQueue();
            if (records.size() != 0) {
                observer.getOwner().onMutations(records, observer);
            }
        }
    }
}
