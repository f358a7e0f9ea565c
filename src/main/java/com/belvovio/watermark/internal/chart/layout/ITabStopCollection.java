package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;

/**
 * The tab stops of a paragraph (a:tabLst, ECMA-376 Part 1, 21.1.2.2.14), kept in order of their
 * position, as TabStopCollection implements it.
 */
public interface ITabStopCollection {
    int size();

    ITabStop getTabAt(int index);

    ITabStop addTab(double position, int alignment);

    int addTabStop(ITabStop tab);

    void clear();

    void removeAt(int index);

    void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index);

    Object getSyncRoot();

    com.belvovio.watermark.internal.lookup.Collections.IEnumerable<ITabStop> getEnumerator();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();

    /**
     * The tab stops one by one, as iterator() gives them.
     */
    default Iterator getItemEnumerator() {
        return iterator();
    }
}
