/*
 * Keeps a document's sections in the order add is called; getCount and LD read that list, so
 * indexes run from 0 to getCount() - 1.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a document, in order.
 */
public class er
{
    private final List<eq> sections = new ArrayList<eq>();

    er()
    {
    }

    final void add(eq section)
    {
        sections.add(section);
    }

    public int getCount()
    {
        return sections.size();
    }

    public eq LD(int index)
    {
        return sections.get(index);
    }
}
