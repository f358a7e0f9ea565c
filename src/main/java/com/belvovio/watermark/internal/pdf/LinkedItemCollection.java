/*
 * Exposes a document's items as a linked chain. Iteration starts at the "First" entry of the
 * document root's dictionary and follows each node's "Next" entry until a node is missing or
 * access is restricted. Each step wraps the current node in a LinkedItem whose parent is the
 * collection's document context.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections.ResettableIterator;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.document.DocumentContext;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 *           Class that represents a collection of items.
 */
public final class LinkedItemCollection implements Iterable {

    private Annotation owner;

    DocumentContext items;

    private Object lock = new Object();

    LinkedItemCollection(Annotation owner) {

        // Each newIterator call builds a fresh iterator from this context, so every iteration
        // reads the root dictionary as it is at that moment.
        this.items = owner.getDocumentContext();
        this.owner = owner;
    }

    public ResettableIterator newIterator() {

        return new LinkedItemIterator(items.getRoot().getDictionary(), items);
    }

    @Override
    public Iterator iterator() {

        return newIterator();
    }

    // Walks the chain that starts at the "First" entry and follows the "Next" entries
    static class LinkedItemIterator implements ResettableIterator {

        private boolean started;

        private DocumentContext parentItem;

        private PdfDictionary firstNode;

        private AnnotationSource currentNode = null;

        private int position = 0;

        public LinkedItemIterator(PdfDictionary firstNode, DocumentContext parentItem) {

            started = false;
            this.parentItem = parentItem;
            this.firstNode = firstNode;
        }

        @Override
        public boolean hasNext() {
            // hasNext does the advancing and next only reads currentNode, so calls must alternate;
            // calling hasNext twice skips a node. For a chain A then B, the calls give A at
            // position 0, B at position 1, then false once B has no Next.
            if (!started) {
                if (firstNode == null) {
                    return false;
                }

                currentNode = TypeConverter.tryCast(firstNode.getValue("First"), AnnotationSource.class);
                started = true;
            } else {
                // Checked before moving, using the position the next node would get, so a
                // restricted node is never read.
                if (PdfDocument.isRestricted(firstNode, position + 1)) {
                    return false;
                }

                currentNode = TypeConverter.tryCast(currentNode.getDictionary().getValue("Next"), AnnotationSource.class);
                position++;
            }

            return currentNode != null;
        }

        @Override
        public void reset() {

            // Returns to the unstarted state, so the next hasNext reads "First" again.
            started = false;
            currentNode = null;
            position = 0;
        }

        @Override
        public Object next() {
            // For the first node, hasNext checks no restriction, so this verifyAccess call is the
            // only access check for position 0.
            PdfDocument.verifyAccess(firstNode, position);
            LinkedItem item = new LinkedItem(currentNode);
            item.parent = parentItem;
            return item;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
