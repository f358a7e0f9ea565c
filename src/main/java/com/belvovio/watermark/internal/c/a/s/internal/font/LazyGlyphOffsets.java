/*
 * Offset table whose entries are rebuilt from a source table so that only glyphs the font marks as
 * used take up space. It starts with as many zero entries as the source and registers for
 * item-added, item-removed and cleared events on the font's change tracker. Any such event only
 * marks it dirty. The next getOffsets call then recomputes every entry as the running total of
 * used entry sizes, so attach must run before getOffsets, because the rebuild reads the font's
 * usage guard.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class LazyGlyphOffsets extends OffsetTable implements ChangeListener, ItemListener, SegmentMarker
{
    private TrueTypeFont font;
    private Object lock = new Object();
    private boolean dirty = true;
    private OffsetTable.Offsets offsets;
    private OffsetTable source;
    
    LazyGlyphOffsets(OffsetTable source)
    {
        // The base gets zero tag, length and offset; only the source's FontProgram is shared.
        super(source.getSource(), 0L, 0L, 0L);
        this.offsets = new OffsetTable.Offsets(source.getOffsets().count());
        
        for (int i = 0; i < source.getOffsets().count(); i++)
        {
            this.offsets.addInt(0);
        }
        
        this.source = source;
    }
    
    /**
     Attaches the table and starts tracking changes made to the font.
     
     @param font The font.
    */
    final void attach(TrueTypeFont font)
    {
        this.font = font;
        this.font.getChangeTracker().itemAddedHandlers.add(this);
        this.font.getChangeTracker().itemRemovedHandlers.add(this);
        this.font.getChangeTracker().clearedHandlers.add(this);
    }

    final void setListener(TrueTypeFont font)
    {
        attach(font);
    }
    
    @Override
    OffsetTable.Offsets getOffsets()
    {
        recalculate();
        return offsets;
    }
    
    // Rebuilds the offsets so that only used entries take up space.
    private void recalculate()
    {
        // Checked before and inside the lock so clean calls skip locking and concurrent callers
        // rebuild only once.
        if (dirty)
        {
            synchronized (lock)
            {
                if (dirty)
                {
                    long sum = 0L;
                    
                    for (int i = 0; i < offsets.count(); i++)
                    {
                        // Every entry starts at the running sum, so an unused glyph has zero size:
                        // its offset equals the next one.
                        offsets.setValue(i, sum);
                        
                        if (this.font.getReadWriteGuard().isUsed(i))
                        {
                            offsets.setValue(i, sum);
                            long start = source.getOffsets().getValue(i);
                            // A used glyph adds its source size, the next source offset minus its
                            // own. With source offsets 0, 10, 30, 45 and only entries 0 and 2
                            // used, the rebuilt entries are 0, 10, 10, 25.
                            long size = TypeUtils.toLong(TypeUtils.toLong(source.getOffsets().getValue(i + 1), 10) - TypeUtils.toLong(start, 10), 10);
                            sum = TypeUtils.toLong(TypeUtils.toLong(sum, 10) + TypeUtils.toLong(size, 10), 10);
                        }
                    }
                    
                    dirty = false;
                }
            }
        }
    }
    
    @Override
    public final void onChanged(Object sender)
    {
        // Any change marks the offsets stale, and the rebuild waits for the next getOffsets.
        dirty = true;
    }
    
    @Override
    public final void onChangedEvent(Object sender, ItemEventArgs args)
    {
        dirty = true;
    }
}
