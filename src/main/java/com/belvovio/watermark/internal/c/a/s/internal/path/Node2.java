package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A record of the PowerPoint binary format as a node of the document: its type and the size of
 * its body.
 */
public abstract class Node2 {
    public abstract int getRecordType();

    public abstract int getRecordSize();
}
