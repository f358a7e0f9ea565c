package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

/**
 * Where converted paths go (a group of the drawing), each once.
 */
public interface PathCollection {
    void add(Subpath path);

    boolean contains(Subpath path);
}
