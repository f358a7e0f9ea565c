/*
 * Keeps a list of WordsShape wrappers in step with the native node collection a section supplies.
 * refresh runs at construction and can run again later. It only adds wrappers, never drops them,
 * so existing wrappers keep their cached text and image state. Removing an item from the list
 * passes its native shape on to the node collection.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.dy;
import com.belvovio.watermark.internal.rtf.writer.et;

import java.util.Iterator;

/**
 * Provides access to shapes in a Microsoft Word document section.
 */
public class WordsShapeCollection extends RemoveOnlyListBase
{
    private final WordsSection section;
    private final dy nodeCollection;

    WordsShapeCollection(dy nodeCollection, WordsSection section) {
        this.section = section;
        this.nodeCollection = nodeCollection;
        refresh();
    }

    final void refresh() {
        Iterator iterator = nodeCollection.iterator();
        try {
            while (iterator.hasNext()) {
                // Every node in the collection must be of type et, or this cast throws
                // ClassCastException.
                et nativeShape = (et) iterator.next();
                boolean shapeFound = false;
                // Scans all wrappers for each node, so 10 nodes against 10 wrappers can cost 100
                // reference comparisons.
                Iterator existingShapes = getInnerList().iterator();
                try {
                    while (existingShapes.hasNext()) {
                        if (((WordsShape) existingShapes.next()).getNativeShape() == nativeShape) {
                            shapeFound = true;
                            break;
                        }
                    }
                } finally {
                    if (com.belvovio.watermark.internal.util.TypeUtils.is(existingShapes,
                            com.belvovio.watermark.internal.system.Disposable.class)) {
                        ((com.belvovio.watermark.internal.system.Disposable) existingShapes).dispose();
                    }
                }
                if (!shapeFound) {
                    // Each new wrapper is bound to the section this collection was built for.
                    getInnerList().addItem(new WordsShape(nativeShape, this.section));
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator,
                    com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }
        }
    }

    void removeNativeShape(WordsShape shape) {
        nodeCollection.E(shape.getNativeShape());
    }

    /**
     * The item is cast to WordsShape, so this list holds only WordsShape instances.
     */
    @Override
    void onItemRemoved(Object o) {
        removeNativeShape((WordsShape) o);
    }

}
