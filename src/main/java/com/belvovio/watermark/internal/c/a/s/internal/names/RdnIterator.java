package com.belvovio.watermark.internal.c.a.s.internal.names;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * @hidden
 * Iterates all relative distinguished names in the specified {@link RdnList}.
 */
public final class RdnIterator implements Collection2 {

    /**
     * Initializes a new instance of the {@link RdnIterator} class and
     * specifies the {@link RdnList} to iterate rdns in.
     *
     * @param rdns A {@link RdnList} to iterate.
     */
    public RdnIterator(RdnCollection rdns) {
        // Walks the list's inner list directly through its iterator.
        inner = rdns.getInnerList().getIterator();
    }

    /**
     * Gets next {@link Rdn} in the iterator.
     *
     * @return Next {@link Rdn}.
     */
    public NtlmMessage nextRdn() {
        // Every item must be an Rdn or the cast throws.
        return (NtlmMessage) inner.next();
    }

    /**
     * Returns a value indicating whether next {@link Rdn} exists.
     *
     * @return True, if there are more {@link Rdn} to iterate; otherwise, false;
     */
    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public void remove() {
        // Iteration is read-only.
        throw new UnsupportedOperationException();
    }

    private Collection2 inner;

    @Override
    public Object next() {
        // The untyped path goes through the same cast as nextRdn.
        return nextRdn();
    }
}
