package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventTarget;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The task queue of a document context (HTML, 8.1.7 "Event loops"): tasks run one after another
 * in the order they were queued; a task queued while another runs waits for it.
 */
public class ObserverQueue implements Disposable {
    private final java.util.ArrayDeque<Runnable> tasks = new java.util.ArrayDeque<Runnable>();
    private DocumentContext context;
    private boolean running;

    public ObserverQueue(DocumentContext context) {
        this.context = context;
    }

    public void enqueue(Runnable task) {
        tasks.addLast(task);
        if (running) {
            return;
        }
        running = true;
        try {
            while (!tasks.isEmpty()) {
                tasks.pollFirst().run();
            }
        } finally {
            running = false;
        }
    }

    /**
     * Queues a task that dispatches the event to the target.
     */
    public void dispatch(final EventTarget target, final CallbackContext event) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                target.dispatchEvent(event);
            }
        });
    }

    @Override
    public void dispose() {
        tasks.clear();
        context = null;
    }
}
