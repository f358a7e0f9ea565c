/*
 * Holds text paragraphs and hands them out by a 1-based index or by iteration, with evaluation
 * limits checked against the document of a paragraph's first line. getFragment turns the caller's
 * 1-based index into the list's 0-based one, checks that paragraph and returns it. The iterator
 * wraps the list's ListIterator, so hasNext can end iteration early and nextFragment can enforce
 * the limit on each paragraph it returns. Because add and removeAt are package-private, only this
 * package fills or trims the collection.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

import java.util.Iterator;
import java.util.ListIterator;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

public final class TextFragmentCollection implements Iterable<Paragraph> {
    private GenericList<Paragraph> fragments;
    private Object lockObject;

    public int size() {
        return fragments.size();
    }

    TextFragmentCollection() {
        fragments = new GenericList<Paragraph>();
        lockObject = new Object();
    }

    void add(Paragraph paragraph) {
        fragments.addItem(paragraph);
    }

    /**
     * The index is 1-based, as in getFragment: removeAt(1) removes the list's element 0.
     */
    void removeAt(int i) {
        fragments.removeAt(i - 1);
    }

    @Override
    public Iterator<Paragraph> iterator() {
        return new TextFragmentIterator(fragments);
    }


    public Paragraph getFragment(int i) {
        if (i > 0 && i <= fragments.size()) {
            Paragraph paragraph = fragments.get_Item(i - 1);
            // A paragraph is checked only if it has lines and its first line, taken with the
            // 1-based getItem(1), has a document. The limit gets the 1-based index, so the third
            // fragment passes 3.
            if (paragraph.getLines().size() > 0 && paragraph.getLines().getItem(1).getDocument() != null) {
                EvaluationLimits.enforceTrialLimit(paragraph.getLines().getItem(1).getDocument(), i);
            }

            return paragraph;
        } else {
            // An index of 0, a negative index, an index above size(), and any index on an empty
            // collection all end here.
            throw new IndexOutOfRangeException(
                    "Invalid index: index should be in the range [1..n] where n equals to the text fragments count.");
        }
    }

    private static class TextFragmentIterator implements Iterator {
        private ListIterator<Paragraph> iterator;
        Paragraph current;

        public TextFragmentIterator(GenericList<Paragraph> list) {
            if (iterator == null) {
                iterator = list.listIterator();
            }
        }

        @Override
        public boolean hasNext() {
            // On the first call nextIndex() is 0 and no fragment has been read yet, so current is
            // not consulted. Later calls read the document from the last fragment returned.
            if (iterator.nextIndex() > 0) {
                PdfDocument document = current.getLines().size() > 0 ? current.getLines().getItem(1).getDocument() : null;
                // nextIndex() is the 0-based index of the fragment next() would return. After two
                // fragments it is 2, so 3 is passed. A true result ends iteration even if the list
                // holds more.
                if (document != null && EvaluationLimits.checkFragmentLimit(document, iterator.nextIndex() + 1)) {
                    return false;
                }
            }

            return iterator.hasNext();
        }

        public Paragraph nextFragment() {
            current = TypeConverter.convert(iterator.next(), Paragraph.class);
            PdfDocument document = current.getLines().size() > 0 ? current.getLines().getItem(1).getDocument() : null;
            if (document != null) {
                // After next(), nextIndex() equals the 1-based position of the fragment just
                // returned, so the first fragment passes 1.
                EvaluationLimits.enforceTrialLimit(document, iterator.nextIndex());
            }

            return current;
        }

        @Override
        public void remove() {
            // Delegates to the ListIterator, so it removes the fragment last returned and follows
            // that iterator's rules on calling next first.
            iterator.remove();
        }

        @Override
        public Object next() {
            return nextFragment();
        }
    }
}
