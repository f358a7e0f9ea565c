package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Image placements collected from one page; iteration ends early once the owner's limit check
 * reports the limit is exceeded.
 */
public final class RenderItemList implements Iterable {
    // / <summary>
    // / List of images that are collected.
    // / </summary>
    private GenericList<ImageRenderContext> items = new GenericList<ImageRenderContext>();

    /**
     * Package-private, so lists are created and filled only inside this package.
     */
    RenderItemList() {
    }

    private Object lock = new Object();

    // / <summary>
    // / Holds the reference to current PdfDocument object.
    // / </summary>
    private PdfDocument2 owner;

    PdfDocument2 getOwner() {
        return owner;
    }

    void setOwner(PdfDocument2 value) {
        owner = value;
    }

    // / <summary>
    // / Add an item to the list.
    // / </summary>
    // / <param name="item">The render item to add to the list.</param>
    void add(ImageRenderContext item) {
        items.addItem(item);
    }

    // / <summary>
    // / Get the enumerator for the RenderItemList.
    // / </summary>
    // / <returns>Returns an enumerator for the collection.</returns>
    public IEnumerator getEnumerator() {
        return new RenderItemIterator(this);
    }

    private static class RenderItemIterator extends GenericList.Enumerator {
        private RenderItemList list;
        private GenericList.Enumerator<ImageRenderContext> innerEnumerator;
        private int index = 0;

        public RenderItemIterator(RenderItemList list) {
            if (this.innerEnumerator == null) {
                this.innerEnumerator = new GenericList.Enumerator<>();
            }
            this.list = list;
            list.items.bindEnumerator(innerEnumerator);
        }

        @Override
        public boolean hasNext() {
            // index counts the items handed out and advances only here, so next must follow a
            // hasNext call to see the right count.
            if (PdfDocument.isLimitExceeded(list.getOwner(), index + 1)) {
                return false;
            }

            index++;

            return innerEnumerator.hasNext();
        }

        @Override
        public void reset() {
            innerEnumerator.reset();
            index = 0;
        }

        // / <summary>
        // / Gets the next ImageRenderContext object.
        // / </summary>
        public ImageRenderContext nextItem() {
            // Checked with the count already advanced by hasNext.
            PdfDocument.checkLimit(list.getOwner(), index);

            return Operators.castAs(innerEnumerator.next(), ImageRenderContext.class);

        }

        @Override
        public void remove() {
            // The list changes only through add.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextItem();
        }
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

}
