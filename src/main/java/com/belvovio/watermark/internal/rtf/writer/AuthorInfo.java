/*
 * Holds an author and a timestamp as untyped objects; the constructor sets both and nothing
 * changes them later.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class AuthorInfo {
    private Object author;
    private Object timestamp;

    /**
     * Takes the timestamp before the author.
     */
    public AuthorInfo(Object timestamp, Object author) {
        this.timestamp = timestamp;
        this.author = author;
    }

    public Object getAuthor() {
        return author;
    }

    public Object getTimestamp() {
        return timestamp;
    }
}
