package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The authors of a document's revisions (SttbfRMark, MS-DOC 2.9.288): a revision names its author
 * by index into this table (ibst).
 */
final class AuthorTable
{
    private final ArrayList<String> authors = new ArrayList<String>();

    /**
     * The author at the index; null where the table has none there.
     */
    String getAuthor(int index)
    {
        return index >= 0 && index < authors.size() ? authors.get(index) : null;
    }

    /**
     * The index of the author, who is added at the end when not in the table yet.
     */
    int getAuthorIndex(String author)
    {
        String name = author == null ? "" : author;
        int index = authors.indexOf(name);
        if (index < 0)
        {
            authors.add(name);
            index = authors.size() - 1;
        }
        return index;
    }
}
