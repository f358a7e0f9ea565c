/*
 * Keeps an ordered list of delegates, changed by add and remove under the instance lock. Removal
 * first drops the last entry whose delegate id matches, and otherwise falls back to
 * ArrayList.remove, which matches by equals. InvocationList iterates over a copy, so the list can
 * change while it is being walked.
 */
package com.belvovio.watermark.internal.c.a.ms.delegates;

import com.belvovio.watermark.internal.system.Delegate;

public abstract class MulticastDelegate<T extends Delegate> {
    protected final java.util.ArrayList<T> invocationList = new InvocationList<T>();

    public final synchronized void add(T T) {
        invocationList.add(T);
    }

    public final synchronized void remove(T T) {
        String id = T.getDelegateId();
        if (id != null) {
            for (int i = invocationList.size() - 1; i >= 0; i--) {
                if (id.equals(invocationList.get(i).getDelegateId())) {
                    invocationList.remove(i);
                    return;
                }
            }
        }
        invocationList.remove(T);
    }

    public static final class InvocationList<T> extends java.util.ArrayList<T> {

        @Override
        public java.util.Iterator<T> iterator() {
            return new java.util.ArrayList<T>(this).iterator();
        }
    }

}
