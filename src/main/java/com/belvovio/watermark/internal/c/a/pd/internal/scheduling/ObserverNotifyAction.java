/*
 * Delivers queued observer notifications. It first marks the document context as not initialized,
 * then walks a list built from the context's records. For each listener with pending events, it
 * hands those events and the listener to the listener's observer, and listeners with no pending
 * events are skipped.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.observers.Listener;

import java.util.Iterator;

public class ObserverNotifyAction extends Container2 {
    public ObserverNotifyAction(DocumentContext documentContext) {
        super(documentContext);
    }

    @Override
    protected void execute() {
        // The flag is cleared before any dispatch, so observers called below already see it as
        // false.
        this.documentContext.setInitialized(false);
        // Iteration runs over a new GenericList built from the records, not over the record
        // collection itself.
        Iterator iterator = (new GenericList(this.documentContext.getRecords())).iterator();

        try {
            while(true) {
                if (iterator.hasNext()) {
                    Listener request = (Listener) iterator.next();
                    GenericList pendingEvents = request.getPendingEvents();
                    if (pendingEvents.size() == 0) {
                        continue;
                    }

                    request.getObserver().dispatch(pendingEvents, request);
                    continue;
                }

                return;
            }
        } finally {
            // Releases the iterator on every exit path, including an exception thrown by an
            // observer's dispatch.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }
}
