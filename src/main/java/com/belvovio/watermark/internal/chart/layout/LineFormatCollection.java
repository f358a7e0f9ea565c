/*
 * Keeps an ordered list of line formats for a FormatScheme and listens to each format it adds. A
 * change to any member, an add, or a clear drops the cached version sum and calls
 * childrenListener.onChanged. computeVersion adds the collection's own counter to every member's
 * getVersion in unsigned 32-bit arithmetic, and caches the sum until the next change.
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

public final class LineFormatCollection implements CellCollection, LineFormatCollectionInterface
{
    /**
     * As in LineFormat2, the initializer stores the handler in childrenListener, which has no
     * initializer of its own and so keeps that value.
     */
    final ChangeNotifier<LineFormatCollectionListener> childNotifier = new ChangeNotifier<LineFormatCollectionListener>() { { childrenListener = new LineFormatCollectionChangeHandler(this); } };
    LineFormatCollectionListener childrenListener;

    LineFormatCollection(FormatScheme owner)
    {
        this.owner = owner;
        lineFormats = new ResizableList<ArrowLineFormat>();
    }

    private final ResizableList<ArrowLineFormat> lineFormats;
    private FormatScheme owner;

    @Override
    public final IEnumerable<ArrowLineFormat> getGenericEnumerator()
    {
        return lineFormats.getEnumerator();
    }

    @Override
    public final int size() { return lineFormats.size(); }

    @Override
    public final void copyTo(ArrayUtil j, int i) { lineFormats.copyToArray(j, i); }

    @Override
    public final Object getSyncRoot() { return this; }

    /**
     * The part holding this one, as getOwner gives it.
     */
    @Override
    public CellCollection getParent() {
        return getOwner();
    }

    @Override
    public final CellCollection getOwner() { return owner; }

    /**
     * Bumped by every add and clear; computeVersion adds the members' versions on top of it.
     */
    private long version = 1;
    /**
     * Zero means the sum is not computed; onChanged resets it so the next computeVersion counts
     * again.
     */
    private long cachedVersionSum = 0;

    /**
     * The cast limits adds to LineFormat2 instances; any other ArrowLineFormat throws
     * ClassCastException before it is stored.
     */
    final void add(ArrowLineFormat z) { ((LineFormat2)z).childNotifier.addListener(lineFormatListener); lineFormats.addItem(z); incrementVersion(); }

    final ArrowLineFormat createLineFormat()
    {
        // A new format is owned by this collection and subscribed before it is stored.
        final LineFormat2 lineFormat = new LineFormat2(this);
        lineFormat.childNotifier.addListener(lineFormatListener);
        lineFormats.addItem(lineFormat);
        incrementVersion();
        return lineFormat;
    }

    final void clearFormats()
    {
        // The full sum is folded into version before the members are dropped, so the value keeps
        // rising. For example, own version 1 with members at 3 and 4 gives 8, incrementVersion
        // makes it 9, and after the clear computeVersion returns 9 rather than 1.
        version = computeVersion();
        Iterator<ArrowLineFormat> iterator = lineFormats.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ArrowLineFormat lineFormat = iterator.next();
                ((LineFormat2)lineFormat).childNotifier.removeListener(lineFormatListener);
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                Disposable disposable = (Disposable)iterator;
                disposable.dispose();
            }
        }

        incrementVersion();
        lineFormats.clear();
    }

    private void incrementVersion() { version++; onChanged(); }

    /**
     * A member's change does not bump version; it only drops the cache, so the next computeVersion
     * reads each member's getVersion again.
     */
    private void onChildChanged(LineFormat2 lineFormat) { onChanged(); }

    private void onChanged()
    {
        cachedVersionSum = 0;
        LineFormatCollectionListener lineFormatCollectionListener = childrenListener;
        if (lineFormatCollectionListener != null)
            lineFormatCollectionListener.onChanged();
    }

    final long computeVersion()
    {
        // The masking keeps the sum to 32 bits, so it wraps at 2^32 instead of growing.
        if ((cachedVersionSum & 0xFFFFFFFFL) == 0)
        {
            cachedVersionSum = version;
            Iterator<ArrowLineFormat> iterator = lineFormats.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    ArrowLineFormat lineFormat = iterator.next();
                    cachedVersionSum = ((LineFormat2)lineFormat).getVersion() + (cachedVersionSum & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                }
            }
            finally
            {
                if (TypeUtils.isInstance(iterator, Disposable.class))
                {
                    Disposable disposable = (Disposable)iterator;
                    disposable.dispose();
                }
            }
        }
        return cachedVersionSum;
    }

    /**
     * Registered on every member in add and createLineFormat and removed in clearFormats; it
     * routes each member's change to onChildChanged.
     */
    private final LineFormatListener lineFormatListener = new LineFormatListener()
    {
        @Override
        public String getDelegateId() { return "Aspose.Slides.Theme.LineFormatCollection.OnChildLineFormatChanged(Aspose.Slides.LineFormat)"; }
        @Override
        public void onChildChanged(LineFormat2 lineFormat) {
            LineFormatCollection.this.onChildChanged(lineFormat);
        }
    };

    @Override
    public Collection2 getNonGenericEnumerator() { return getGenericEnumerator(); }

    @Override
    public Iterator iterator() { return getGenericEnumerator(); }
}
