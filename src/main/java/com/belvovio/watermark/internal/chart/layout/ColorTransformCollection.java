/*
 * Keeps an ordered list of colour transform steps and runs them one after another over an
 * ArrowStyleState in applyTo. Each of add, insert, removeAt and clear bumps a version counter and
 * then notifies listener, which the changeNotifier initializer sets to an adapter over itself,
 * unless that notifier is suppressed. copy rebuilds the list step by step through add, and the
 * enumerator methods all hand out the underlying list's enumerator.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/**
 * Represents a list of color transform operations applied one after another.
 */
public final class ColorTransformCollection implements ColorList {

    ColorChangeCallback listener;
    final ChangeNotifier<ColorChangeCallback> changeNotifier = new ChangeNotifier<ColorChangeCallback>() {{
        ColorTransformCollection.this.listener = new ColorChangeCallbackAdapter( this );
    }};

    /**
     * Only add and insert put items here, and both create ColorTransformOperation objects, which
     * is what lets applyTo and copy cast each item.
     */
    ResizableList<ColorTransformStep> operations = new ResizableList<ColorTransformStep>();
    /**
     * Starts at 0 and rises by one per change without being reset, so it counts changes rather
     * than items.
     */
    private long version;

    ColorTransformCollection() {

    }

    /**
     * Gets number of color transform operation in the collection.
     */
    @Override
    public int size() {
        return operations.size();
    }

    /**
     * Gets color transform operation by index.
     *
     * @param index Operation's index in the collection.
     */
    @Override
    public ColorTransformStep get( int index ) {
        return operations.get_Item( index );
    }

    @Override
    public ColorTransformStep add( int operationType, float parameter ) {
        // The constructor clamps the parameter to the range of its type, so the returned step may
        // hold a different value than the one passed, e.g. a Tint given 1.5 keeps 1.0.
        ColorTransformOperation op = new ColorTransformOperation( operationType, parameter );
        operations.addItem( op );
        incrementVersion();
        return op;
    }

    @Override
    public ColorTransformStep add( int operationType ) {
        // Zero lies inside every range in the table, so it is kept as is.
        return add( operationType, 0.0F );
    }

    @Override
    public ColorTransformStep insert( int index, int operationType, float parameter ) {
        ColorTransformOperation op = new ColorTransformOperation( operationType, parameter );
        operations.insertItem( index, op );
        incrementVersion();
        return op;
    }

    /**
     * Removes an operation at the specified position.
     *
     * @param index The zero-based index of the item to remove.
     */
    @Override
    public void removeAt( int index ) {
        operations.removeAt( index );
        incrementVersion();
    }

    /**
     * Removes all operations from the collection.
     */
    @Override
    public void clear() {
        operations.clear();
        incrementVersion();
    }

    void applyTo( ArrowStyleState state ) {
        // Order matters: Shade 0.5 followed by SetRed 1 leaves red at 1, while SetRed 1 followed
        // by Shade 0.5 darkens red to about 0.735.
        for( int i = 0; i < operations.size(); i++ )
            ((ColorTransformOperation) operations.get_Item( i )).apply( state );
    }

    @Override
    public IEnumerable<ColorTransformStep> getGenericEnumerator() {
        return operations.getEnumerator();
    }

    @Override
    public final void copyTo( ArrayUtil array, int index ) {
        operations.copyToArray( array, index );
    }

    /**
     * Gets the object that can be used to synchronize access to the {@link ColorTransformCollection}.
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * Creates a copy of the current collection.
     *
     * @return A copy of the current collection.
     */
    public ColorList copy() {
        ColorTransformCollection clone = new ColorTransformCollection();
        Iterator iterator = operations.getEnumerator();
        try {
            while( iterator.hasNext() ) {
                ColorTransformOperation operation = (ColorTransformOperation) iterator.next();
                // Going through add gives the copy new operation objects and a version equal to
                // the number of steps copied, e.g. 3 for three steps; clamping again leaves the
                // already clamped parameters unchanged.
                clone.add( operation.getOperationType(), operation.getParameter() );
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable, and this runs even if
            // add throws part way through.
            if( TypeUtils.canCast( iterator, Disposable.class ) ) {
                Disposable disposable = (Disposable) iterator;
                disposable.dispose();
            }
        }
        return clone;
    }

    private void incrementVersion() {
        ++version;
        notifyChanged();
    }

    final void notifyChanged() {
        ColorChangeCallback listener = this.listener;
        // While the notifier is suppressed, changes still bump the version but fire no callback.
        if( listener != null && !changeNotifier.isSuppressed() )
            listener.invoke();
    }

    long getVersion() {
        return version;
    }

    @Override
    public Object cloneT() {
        return copy();
    }

    @Override
    public Collection2 getNonGenericEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
