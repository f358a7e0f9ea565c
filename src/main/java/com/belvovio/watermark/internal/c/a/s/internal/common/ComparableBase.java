/*
 * Abstract base whose equality and hash code come entirely from its ObjectList container. equals
 * rejects null, accepts the same reference, requires matching ObjectHelper.typeOf results and then
 * compares containers. dispose sets the container to null, after which hashCode returns 0 and
 * getContainer returns null. readFrom only returns an object when the BinaryReader reports it can
 * read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.common;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public abstract class ComparableBase extends com.belvovio.watermark.internal.c.a.s.internal.base.AbstractSource {

    private ObjectList container = new ObjectList();

    protected ComparableBase() {
    }

    public static ComparableBase readFrom(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        if (reader.canRead()) {
            return reader.readObject();
        } else {
            // When the reader cannot read, no fallback exists, and the call always throws.
            throw new NotImplementedException();
        }
    }

    public final ObjectList getContainer() {
        return container;
    }

    /**
     * obj must be non-null because its field is read directly; equals checks for null before
     * calling this.
     */
    protected final boolean contentEquals(ComparableBase obj) {
        return ObjectHelper.equalsNullSafe(this.container, obj.container);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Requires matching types before the cast below, so objects of different subclasses are
        // never equal even when their containers match.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return this.contentEquals((ComparableBase)obj);
    }

    @Override
    public int hashCode() {
        return (container != null) ? container.hashCode() : 0;
    }

    @Override
    public void dispose() {
        container = null;
    }
}
