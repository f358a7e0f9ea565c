package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The callback of a mutation observer (DOM Standard, 4.3.1 MutationCallback): called with the
 * records taken from the observer's queue and the observer itself.
 */
public interface Container2 {
    void onMutations(GenericList<Task> tasks, Listener listener);

    default void dispatch(GenericList<Task> tasks, Listener listener) {
        onMutations(tasks, listener);
    }
}
