package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections.ResettableIterator;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

import java.util.Iterator;

/**
 *           Collection of options.
 */
public final class OptionCollection implements Iterable {

    private OptionList options;

    private Object syncRoot = new Object();

    /**
     *           Returns the number of options contained in this collection.
     * 
     * @return The number of options in this collection.
     */
    public int size() {

        return options.getCount();
    }

    /**
     *           Returns an enumerator that iterates through all the {@link OptionItem}.
     * 
     * @return An iterator over the {@link OptionItem}s of the {@link OptionCollection}.
     */
    public ResettableIterator newIterator() {

        return new OptionIterator(options);
    }

    /**
     *           Retrieves the option with the specified index from the list.
     * 
     * @param index The index of the option to retrieve.
     * @return The option with the given index.
     */
    public OptionItem getByIndex(int index) {

        // Indexes are 1-based. With three options only 1, 2 and 3 pass, and 0 or 4 throw.
        if (index > 0 && index <= size()) {
            // The access check runs before any item is built.
            PdfDocument.verifyAccess(options.dictionary, index);
            return new OptionItem(options.getOption(index));
        } else {
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the options count.");
        }
    }

    /**
     *           Searches for and returns the option whose name is specified.
     * 
     * @param name The name of the option to search for.
     * @return The option whose name is specified or null if no such option was found.
     */
    public OptionItem getByName(String name) {

        // An unknown name gives null rather than an exception.
        OptionEntry entry = options.findOption(name);
        if (entry == null) {
            return null;
        }
        return new OptionItem(entry);
    }

    OptionCollection(OptionList options) {

        this.options = options;
    }

    public OptionItem getItem(int index) {

        return getByIndex(index);
    }

    public OptionItem findByName(String name) {

        return getByName(name);
    }

    void setName(String baseName) {

        options.setName(baseName);
    }

    void attach(PdfDictionary dictionary) {

        // The dictionary is set before refresh so the list reloads from the new one.
        options.setDictionary(dictionary);
        options.refresh();
    }

    @Override
    public Iterator iterator() {

        return newIterator();
    }

    private static class OptionIterator implements ResettableIterator {

        private OptionList source;

        /**
         * A value of -1 means before the first option. hasNext moves it forward, and next reads
         * index + 1 because options are 1-based.
         */
        private int index = -1;

        public OptionIterator(OptionList source) {

            this.source = source;
        }

        @Override
        public boolean hasNext() {

            // index + 2 is the 1-based number of the option the increment below will make current,
            // so from -1 it checks option 1.
            if (PdfDocument.isRestricted(source.dictionary, index + 2)) {
                return false;
            }
            // hasNext itself advances the position, so calling it twice without next skips an
            // option.
            return (++index < source.getCount());
        }

        @Override
        public void reset() {

            index = -1;
        }

        @Override
        public Object next() {
            PdfDocument.verifyAccess(source.dictionary, index + 1);
            return new OptionItem(source.getOption(index + 1));
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
