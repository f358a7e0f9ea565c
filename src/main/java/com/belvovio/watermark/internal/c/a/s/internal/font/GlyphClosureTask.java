/*
 * Extends the set of tracked font values with the values each one references, then writes the
 * tables through the base writer. It first makes sure GradientFormat.DEFAULT is tracked. It then
 * has the font's TtfFont render each tracked value into a component list and gathers the untracked
 * components in a pending list. The pending values are added only after the scan ends, so the
 * tracker is not changed while it is being iterated; the scan runs once, so components reached
 * only through newly added values are not followed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

class GlyphClosureTask extends FontTableWriter
{
    @Override
    public void writeTables()
    {
        TrueTypeFont font = (TrueTypeFont) this.font;
        if (!font.getChangeTracker().contains(GradientFormat.DEFAULT))
        {
            font.getChangeTracker().add(GradientFormat.DEFAULT);
        }
        
        // Collects the values referenced by each tracked value that are not tracked yet.
        FontValueList components = new FontValueList();
        FontValueList pending = new FontValueList();
        Iterator iterator = font.getChangeTracker().getIterator();
        
        try
        {
            while (iterator.hasNext())
            {
                FontValue value = (FontValue)iterator.next();
                // renderGlyph appends into the list, so the list is cleared first to keep only
                // this value's components.
                components.clear();
                ((TtfFont)font.getFont()).renderGlyph(value, components);
                
                if (components.size() > 0)
                {
                    Iterator componentIterator = components.getIterator();
                    
                    try
                    {
                        while (componentIterator.hasNext())
                        {
                            FontValue component = (FontValue)componentIterator.next();
                            // The pending check keeps a component shared by several values from
                            // being queued twice.
                            if (!font.getChangeTracker().contains(component) && !pending.contains(component))
                            {
                                pending.add(component);
                            }
                        }
                    }
                    finally
                    {
                        // Iterators are disposed only when they implement Disposable.
                        if (TypeUtils.isInstance(componentIterator, Disposable.class))
                        {
                            ((Disposable)componentIterator).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        
        Iterator pendingIterator = pending.getIterator();
        
        try
        {
            while (pendingIterator.hasNext())
            {
                FontValue value = (FontValue)pendingIterator.next();
                // Checked again before adding so the tracker never receives a value it already
                // holds.
                if (!font.getChangeTracker().contains(value))
                {
                    font.getChangeTracker().add(value);
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(pendingIterator, Disposable.class))
            {
                ((Disposable)pendingIterator).dispose();
            }
        }
        
        // The base writer runs with the enlarged tracker.
        super.writeTables();
    }
}
