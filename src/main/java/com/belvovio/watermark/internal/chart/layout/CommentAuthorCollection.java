package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The comment authors of a presentation (p:cmAuthorLst, ECMA-376 Part 1, 19.4.3), in the order
 * they were added; each author holds the comments it made.
 */
public final class CommentAuthorCollection implements Iterable<ICommentAuthor> {
    private final ArrayList<ICommentAuthor> authors = new ArrayList<ICommentAuthor>();

    /** The number of authors. */
    public int size() {
        return authors.size();
    }

    /** The authors, in order. */
    public Iterator<ICommentAuthor> iterator() {
        return authors.iterator();
    }

    /** The authors, in order (= {@link #iterator()}). */
    public Iterator<ICommentAuthor> getEnumerator() {
        return iterator();
    }

    /** The authors of that name and those initials, in order; none gives an empty array. */
    public CommentAuthor[] findByName(String name, String initials) {
        ArrayList<CommentAuthor> found = new ArrayList<CommentAuthor>();
        for (ICommentAuthor item : authors) {
            CommentAuthor author = (CommentAuthor) item;
            if (equal(author.getName(), name) && equal(author.getInitials(), initials)) {
                found.add(author);
            }
        }
        return found.toArray(new CommentAuthor[0]);
    }

    /**
     * Adds an author. Its id (p:cmAuthor @id, unique in the list) is one more than the largest id
     * of the list, 0 for the first author.
     */
    public CommentAuthor addAuthor(String name, String initials) {
        long id = 0;
        for (ICommentAuthor item : authors) {
            id = Math.max(id, ((CommentAuthor) item).getId() + 1);
        }
        CommentAuthor author = new CommentAuthor(id, name, initials);
        authors.add(author);
        return author;
    }

    /**
     * Adds an author as a presentation's comment authors part gives it: its id (which the comments
     * refer to it by), name, initials and the index of its last comment.
     */
    public CommentAuthor addAuthor(long id, String name, String initials, int lastIndex) {
        CommentAuthor author = new CommentAuthor(id, name, initials, lastIndex);
        authors.add(author);
        return author;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
