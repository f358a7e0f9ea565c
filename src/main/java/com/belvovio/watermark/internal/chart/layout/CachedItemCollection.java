package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import java.util.Iterator;

/**
 * The media items a presentation embeds (images, sounds), as ResourceCache2 implements it: their
 * count, adding an image from its bytes, and the items one by one.
 */
public interface CachedItemCollection {
    int size();

    CachedItem addImage(byte[] data);

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    IEnumerator<CachedItem> getGenericEnumerator();

    Iterator iterator();

    /** The items one by one (= {@link #getGenericEnumerator()}), without their type. */
    IEnumerator getNonGenericEnumerator();
}
