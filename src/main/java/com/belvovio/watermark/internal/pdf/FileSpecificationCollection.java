package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.MulticastDelegate;
import com.belvovio.watermark.internal.system.ObjectExtensions;

import java.util.Iterator;

public final class FileSpecificationCollection implements Iterable<PageItemRef> {

    private GenericList<PageItemRef> specifications;

    public int size() {
        return specifications.size();
    }

    public FileSpecificationCollection() {
        specifications = new GenericList<>();
        syncRoot = new Object();
    }

    private Object syncRoot;


    /**
     * The item is appended before the inserted event fires, so handlers already see it in the
     * collection.
     */
    public void add(PageItemRef specification) {
        specifications.addItem(specification);
        if (insertedHandler != null) {
            insertedHandler.handle(this, new FileSpecificationEventArgs(specification));
        }
    }


    /**
     * Puts the item at the one-based index (size + 1 appends), then fires the inserted event as
     * add does.
     */
    public void insert(int index, PageItemRef specification) {
        specifications.insertItem(index - 1, specification);
        if (insertedHandler != null) {
            insertedHandler.handle(this, new FileSpecificationEventArgs(specification));
        }
    }

    /**
     * index is 1-based. The item is released first and then removed by value, not by position;
     * handlers are notified only after it has gone.
     */
    public void delete(int index)

    {
        specifications.get_Item(index - 1).release();
        PageItemRef specification = specifications.get_Item(index - 1);
        specifications.removeItem(specifications.get_Item(index - 1));

        if (removedHandler != null) {
            removedHandler.handle(this, new FileSpecificationEventArgs(specification));
        }
    }

    public IEnumerator getEnumerator() {
        return new FileSpecificationEnumerator(specifications);
    }

    /**
     * Copy items to target array
     *
     * @param array - target array
     * @param index - start index
     */
    void copyTo(SystemArray array, int index) {
        // Only an exact Object[] or PageItemRef[] array is accepted.
        if ((array.getValue().getClass() != TypeConverter.typeOf(Object[].class))
                && (array.getValue().getClass() != TypeConverter.typeOf(PageItemRef[].class))) {
            throw new ArgumentException("Array can be only Object[] or FileSpecification[].");
        }
        // The limit check uses the document of the last item that has one; if no item has a
        // document, for example in an empty collection, no check runs.
        PdfDocument document = null;
        for (Object obj : this) {
            array.setValueAt(obj, index++);
            PageItemRef spec = (PageItemRef) obj;

            if (spec.getDocument() != null) {
                document = spec.getDocument();
            }
        }

        if (document != null) {
            AccessLimiter.checkArray(document, array);
        }
    }

    /** The same as get (1-based), the name TextFragmentCollection reads the first item by. */
    public PageItemRef getItem(int index) {
        return get(index);
    }

    /** The same as get. */
    public PageItemRef getItemAt(int index) {
        return get(index);
    }

    /** The same as get. */
    public PageItemRef getLine(int index) {
        return get(index);
    }

    /**
     * Positions are 1-based: 1 returns the first item and n the last; 0 or n + 1 throws.
     */
    public PageItemRef get(int index) {
        if ((index <= 0) || (index > specifications.size())) {
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text segments count.");
        }
        if (specifications.get_Item(index - 1).getDocument() != null) {
            AccessLimiter.checkIndex(specifications.get_Item(index - 1).getDocument(), index);
        }
        return specifications.get_Item(index - 1);
    }


    /**
     * Same range rule as get(), but without the access-limit check.
     */
    public PageItemRef getInternal(int index)

    {
        if ((index <= 0) || (index > specifications.size())) {
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text " +
                    "segments count.");
        }
        return specifications.get_Item(index - 1);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return enumerator object for exploring the collection.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * This field must have no initializer placed after insertedEvent; such an initializer would
     * overwrite the handler that the event's initializer assigns.
     */
    private FileSpecificationHandler insertedHandler;

    public final ChangeEvent<FileSpecificationHandler> insertedEvent = new ChangeEvent<FileSpecificationHandler>() {
        {
            // The handler forwards each event to every handler registered on insertedEvent.
            FileSpecificationCollection.this.insertedHandler = new FileSpecificationHandler() {
                @Override
                public void handle(Object sender, FileSpecificationEventArgs e) {
                    for (FileSpecificationHandler item : handlers) {
                        item.handle(sender, e);
                    }
                }
            };
        }
    };

    private FileSpecificationHandler removedHandler;

    public final ChangeEvent<FileSpecificationHandler> removedEvent = new ChangeEvent<FileSpecificationHandler>() {
        {
            // The handler forwards each event to every handler registered on removedEvent.
            FileSpecificationCollection.this.removedHandler = new FileSpecificationHandler() {
                @Override
                public void handle(Object sender, FileSpecificationEventArgs e) {
                    for (FileSpecificationHandler item : handlers) {
                        item.handle(sender, e);
                    }
                }
            };
        }
    };


    public static abstract class FileSpecificationHandler extends com.belvovio.watermark.internal.system.Delegate {

        /**
         * Method-handler of the event
         *
         * @param sender        Event initiator
         * @param specification The related specification
         */
        public abstract void handle(Object sender, FileSpecificationEventArgs specification);

    }


    public static class FileSpecificationEventArgs extends EventArgs {
        public final PageItemRef specification;

        /**
         * Arguments of the event raised when a specification is added or removed
         *
         * @param specification the related specification
         */
        public FileSpecificationEventArgs(PageItemRef specification) {
            this.specification = specification;
        }
    }


    /**
     * Enumerator over the file specifications
     */
    private static class FileSpecificationEnumerator extends GenericList.Enumerator {

        private final GenericList items;
        /**
         * The 1-based position of the item next() returned last; 0 before the first.
         */
        private int index = 0;

        public FileSpecificationEnumerator(GenericList items) {
            this.items = items;
        }

        /**
         * Whether an item follows that may be read: the evaluation limit is checked at the
         * position of that item (index + 1), e.g. position 2 once the first was read.
         */
        @Override
        public boolean hasNext() {
            if (index >= items.size()) {
                return false;
            }
            PageItemRef spec = TypeConverter.tryCast(items.get(index), PageItemRef.class);
            return spec == null || spec.getDocument() == null || !AccessLimiter.isLimitExceeded(spec.getDocument(), index + 1);
        }

        @Override
        public void reset() {
            index = 0;
        }

        public PageItemRef current() {
            PageItemRef spec = TypeConverter.tryCast(items.get(index++), PageItemRef.class);
            if (spec != null && spec.getDocument() != null) {
                // Checks the 1-based position of the item returned, e.g. 1 for the first.
                AccessLimiter.checkIndex(spec.getDocument(), index);
            }
            return spec;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return current();
        }
    }

}
