/*
 * Holds a chart's data: a workbook context, primary and secondary category collections, a lookup
 * and a series collection, each built with this object as owner. The context is created lazily by
 * getContext, or replaced by tryLoad, which reads a stream and falls back to an empty workbook
 * when loading fails. newBuffer reads the context field directly, so getContext or tryLoad must
 * have set it first.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;

import java.util.Iterator;

public class ChartData implements CellCollection, ChartCategories {
    /**
     * Starts as true and changes only through setLoaded; nothing else in this class reads it.
     */
    boolean loaded = true;
    private Chart parent;
    
    ChartWorkbook context;
    @Override
    public ContextProvider getContext() {
        // The first call builds an empty workbook, and later calls return that same instance.
        if (context == null) {
            context = new ChartWorkbook(this);
        }

        return context;
    }
    
    private Lookup lookup;
    
    @Override
    public Aliases getLookup() {
        return lookup;
    }
    
    private SeriesCollection index;
    
    @Override
    public SeriesGroupList getIndex() {
        return index;
    }
    
    private ChartCategoryCollection primaryCategories;
    
    @Override
    public CategoryList getPrimaryCategories() {
        return primaryCategories;
    }
    
    private boolean useSecondaryCategories;
    
    @Override
    public boolean getUseSecondaryCategories() {
        return useSecondaryCategories;
    }
    
    @Override
    public void setUseSecondaryCategories(boolean value) {
        useSecondaryCategories = value;
    }
    
    private ChartCategoryCollection secondaryCategories;
    
    @Override
    public CategoryList getSecondaryCategories() {
        // The secondary collection is built in the constructor and kept, so turning the flag back
        // on exposes the same collection.
        if (!useSecondaryCategories) {
            return null;
        }
    
        return secondaryCategories;
    }

    ByteArrayStream newBuffer() {
        ByteArrayStream buffer = new ByteArrayStream();
        context.writeTo(buffer);
        // Rewinds to the start so the caller reads the whole serialized workbook.
        buffer.setPosition(0L);
        return buffer;
    }

    ChartData(Chart parent) {
        this.parent = parent;
        primaryCategories = new ChartCategoryCollection(this);
        secondaryCategories = new ChartCategoryCollection(this);
        lookup = new Lookup(this);
        index = new SeriesCollection(this);
    }

    /**
     * Returns true only when a stream is given and every old reference is valid in the loaded
     * workbook; an empty oldRefs list counts as valid.
     */
    boolean tryLoad(ByteArrayStream stream, ResizableList<String> oldRefs) {
        try {
            boolean ok = false;
            if (stream != null) {
                // loading old data
                context = new ChartWorkbook(this, stream);
                ok = true;
                Iterator iterator = oldRefs.getItemIterator();
                try {
                    while (iterator.hasNext()) {
                        String oldRef = (String) iterator.next();
                        if (!context.isValidReference(oldRef)) {
                            ok = false;
                            break;
                        }
                    }
                } finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            // Covers both a null stream and a rejected reference, leaving a fresh empty workbook
            // in place.
            if (!ok || stream == null) {
                context = new ChartWorkbook(this);
                return false;
            }

            return true;
        } catch (RuntimeException exc) {
            // Any runtime failure, including one while reading the stream, is swallowed and also
            // ends with an empty workbook.
            CoreUtils.ignoreException(exc);
            context = new ChartWorkbook(this);
        }

        return false;
    }

    final boolean isLoaded() {
        return loaded;
    }

    final void setLoaded(boolean value) {
        loaded = value;
    }

    @Override
    public CellCollection getParent() {
        return parent;
    }
}
