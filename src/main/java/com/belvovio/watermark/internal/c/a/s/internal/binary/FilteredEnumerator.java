/*
 * Yields only the items of a wrapped enumerator that pass a predicate, testing them lazily.
 * hasNext pulls items from the inner enumerator until one passes, caches it in current and sets
 * ready. next returns the cached item and clears the flag, so several hasNext calls in a row never
 * skip an item.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.system.Delegate;

public class FilteredEnumerator<T> implements IEnumerable<T> {
    private final IEnumerable<T> inner;
    private final Predicate predicate;
    private final Object state;
    private T current;
    private boolean ready;
    
    public FilteredEnumerator(final IEnumerable<T> inner, final Predicate predicate, final Object state) {
        this.inner = inner;
        this.predicate = predicate;
        this.state = state;
    }
    
    @Override
    public T next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        this.ready = false;
        return this.current;
    }
    
    @Override
    public boolean hasNext() {
        // The state object given to the constructor goes unchanged to every test. When the inner
        // enumerator runs out, ready stays false.
        while (!this.ready && this.inner.hasNext()) {
            T item = this.inner.next();
            if (this.predicate.test(item, this.state)) {
                this.current = item;
                this.ready = true;
            }
        }
        return this.ready;
    }
    
    @Override
    public void dispose() {

    }
    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
    
    public static abstract class Predicate extends Delegate
    {        
        public abstract boolean test(Object item, Object state);

    }
}
