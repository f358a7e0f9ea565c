/*
 * Declares reading, setting, removing and clearing a run's attributes, each keyed by an int.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface RunAttrReader {
    void clearRunAttrs();

    Object fetchInheritedRunAttr(int value);

    Object getDirectRunAttr(int value);

    void removeRunAttr(int value);

    void setRunAttr(int intValue, Object object);
}
