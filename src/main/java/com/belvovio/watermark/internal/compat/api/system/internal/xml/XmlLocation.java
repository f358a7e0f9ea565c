package com.belvovio.watermark.internal.compat.api.system.internal.xml;

/** A place in XML text: the line (from 1; 0 when unknown) and the position in that line. */
public interface XmlLocation {
    /** Whether the line number and position are known. */
    boolean hasLineInfo();

    int getLineNumber();

    int getLinePosition();
}
