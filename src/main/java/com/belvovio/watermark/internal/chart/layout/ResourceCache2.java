/*
 * Keeps a presentation's list of cached binary items, each an AudioContent backed by a Blob from
 * the presentation's blob store. addImage reuses an entry whose bytes equal the given data, or
 * else stores a new blob and appends a new entry. findByContent compares checksums and lengths
 * before bytes to keep that search cheap. addElement always appends a new entry from a stream, and
 * a load option chooses whether the store deep-copies. The interface methods expose the list and
 * its owning presentation; entries are only ever appended.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamView;
import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;
import com.belvovio.watermark.internal.c.a.s.internal.storage.Blob;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

// cached items accessor
public class ResourceCache2 implements PresentationComponent, CachedItemCollection, CellCollection
{
    /**
     * Holds only AudioContent instances added by this class; findByContent's cast depends on that.
     */
    private final ResizableList<CachedItem> entries;
    private Presentation context;

    ResourceCache2(Presentation context)
    {
        this.context = context;
        this.entries = new ResizableList<CachedItem>();
    }

    @Override
    public final int size()
    {
        return entries.size();
    }

    @Override
    public final CachedItem addImage(byte[] data)
    {
        // Passes null for the url and content type. Content identical to an existing entry returns
        // that entry instead of a new one.
        return getOrCreate(TypeUtils.castTo(ArrayUtil.fromByteArray(data).deepClone(), byte[].class), null, null);
    }

    final CachedItem addElement(StreamView element)
    {
        // No duplicate search is made here, so adding the same stream twice yields two entries.
        boolean deepCopy = (context.getLoadOptions().getFontCache().getPresentationLockingBehavior()) == 1;
        Blob blob = context.getBlobStore().addFromSource(element, deepCopy);

        AudioContent s1 = new AudioContent(blob, this);
        entries.addItem(s1);
        return s1;
    }

    /**
     Gets or creates new image from byte array.

     @param data A byte array to get image from.
     @return Image from cache.
     */
    private AudioContent getOrCreate(byte[] data, String url, String contentType)
    {
        // The one-element array acts as an out parameter that findByContent fills on a match.
        AudioContent s1[] = new AudioContent[]{null};
        if (findByContent(data, s1))
        {
            return s1[0];
        }
        else
        {
            Blob blob = context.getBlobStore().addFromBytes(data);
            AudioContent newItem = new AudioContent(blob, url, contentType, this);
            entries.addItem(newItem);
            return newItem;
        }
    }

    private boolean findByContent(byte[] data, AudioContent[] lastValue)
    {
        lastValue[0] = null;

        // optimization: compare checksums and lengths before the bytes
        long checksum = Checksum.compute(data);

        Iterator<CachedItem> en = entries.getEnumerator();
        try
        {
            while (en.hasNext())
            {
                AudioContent s1 = (AudioContent) en.next();
                // Only the low 32 bits of both checksums are compared. A match still needs an
                // equal length and equal bytes, so a checksum collision costs only a full
                // comparison.
                if ((long)(s1.getChecksum() & 0xffffffffL) == (long)(checksum & 0xffffffffL))
                {
                    if (s1.getDataBytes().length == data.length)
                    {
                        boolean val = false;
                        byte[] e1 = s1.getDataBytes();
                        for (int i = 0; i < data.length; i++)
                        {
                            if ((data[i] & 0xff) != (e1[i] & 0xff))
                            {
                                // val marks a mismatch; it stays false only if every byte matched.
                                val = true;
                                break;
                            }
                        }
                        if (!val)
                        {
                            lastValue[0] = s1;
                            return true;
                        }
                    }
                }
            }
        }
        finally
        {
            // The enumerator is disposed in the finally block, so this also runs on the early
            // return after a match.
            if (TypeUtils.isInstanceOf(en, Disposable.class))
            {
                ((Disposable) en).dispose();
            }
        }
        // With no match, lastValue[0] stays null.
        return false;
    }

    /** The presentation the sounds belong to, as the model's parts name their holder. */
    @Override
    public final CellCollection getParent()
    {
        return this.context;
    }

    @Override
    public final PresentationComponent getParentComponent()
    {
        return this.context;
    }

    @Override
    public final void copyTo(ArrayUtil array, int index)
    {
        entries.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot()
    {
        // The cache itself serves as the lock object for callers that synchronise on the
        // collection.
        return this;
    }

    @Override
    public final IEnumerator<CachedItem> getGenericEnumerator()
    {
        return entries.getEnumerator();
    }

    @Override
    public IEnumerator getNonGenericEnumerator()
    {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        // The plain iterator walks the same enumerator as the generic one.
        return getGenericEnumerator();
    }
}
