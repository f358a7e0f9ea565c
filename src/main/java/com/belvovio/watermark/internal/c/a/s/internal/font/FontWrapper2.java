/*
 * Wraps a target reader, forwards its name queries to it, and limits font lookups to values
 * contained in its own resource list. Its callbacks keep a name set in step with events: each call
 * unlocks the set, changes it, and locks it again. Names come from resolveName, which maps a value
 * to a name either through the target's name collection or directly from a FontRef.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeUtils;

public class FontWrapper2 extends LittleEndianReader implements TargetLookup, NameSource, GlyphSink, SegmentMarker
{
    private LittleEndianReader target;
    private FontValueList resources;
    private StringSet writer;
    private Object lock;
    private boolean targetSet;
    
    @Override
    public String getTargetName()
    {
        return target.getTargetName();
    }

    @Override
    public NameCollection getTargetNames()
    {
        return target.getTargetNames();
    }

    @Override
    public final FontValueList getResources()
    {
        return resources;
    }

    public Font2 getTarget()
    {
        return requireTarget();
    }

    @Override
    public FontModel lookupFont(FontValue t)
    {
        // Values not in the resource list return null without consulting the superclass.
        if (getResources().contains(t))
            return super.lookupFont(t);
        return null;
    }

    private Font2 requireTarget()
    {
        // Checks the flag outside the lock and again inside it. If the flag is still unset,
        // NotImplementedException is thrown instead of returning the target.
        if (!targetSet)
        {
            synchronized (lock)
            {
                if (!targetSet)
                    throw new NotImplementedException();
            }
        }

        return target;
    }

    @Override
    public final void flushWrite(Object o)
    {
        // The finally block locks the set again even if clear throws, so the set never stays
        // unlocked after a call.
        try
        {
            writer.unlockChanges();
            writer.clear();
        }
        finally
        {
            writer.lockChanges();
        }
    }

    @Override
    public final void writeGlyph(Object o, ItemEventArgs u)
    {
        // Follows the same unlock, change and relock pattern as flushWrite. The added name can be
        // null when resolveName finds no FontRef.
        try
        {
            writer.unlockChanges();
            writer.add(resolveName(u.item));
        }
        finally
        {
            writer.lockChanges();
        }
    }
    
    final String resolveName(FontValue t)
    {
        GradientFormat gradient ;
        // A GradientFormat's index, narrowed to char, selects a name in the target's collection.
        // If that entry is not a FontRef, the result is null.
        if ((gradient = TypeUtils.tryCast(t, GradientFormat.class)) != null)
        {
            FontRef fontRef = TypeUtils.tryCast(getTargetNames().getNameAt((char) gradient.getIndex()), FontRef.class);
            return fontRef != null ? fontRef.getName() : null;
        }
        FontRef fontRef;
        if ((fontRef = TypeUtils.tryCast(t, FontRef.class)) != null)
            return fontRef.getName();
        // Any value that is neither a GradientFormat nor a FontRef gets the name of the default
        // FontRef.
        return FontRef.DEFAULT.getName();
    }

}
