/*
 * Declares a countable list with no way to add or remove items, whose typed enumeration yields
 * paragraph builds (IBuildParagraph) rather than text paragraphs, beside a non-generic view and
 * iterator().
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

/**
 * A list of paragraphs, as ParagraphCollection3 implements it.
 */
public interface IParagraphCollection {
    int size();

    com.belvovio.watermark.internal.lookup.Collections.IEnumerable<IBuildParagraph> getEnumerator();

    void copyTo(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil j, int index);

    Object getSyncRoot();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();
}
