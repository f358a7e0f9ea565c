/*
 * Gives access to the characters of a text item, numbered from 1 to the length of its text.
 * getCharacter builds each CharacterInfo on first request through the text's createCharacter and
 * caches it by index, so repeated lookups return the same object. The iterator asks the document,
 * when there is one, whether the next index is past its limit, and stops iteration early if so.
 */
package com.belvovio.watermark.internal.pdf;


import java.util.Iterator;

public final class CharacterList implements Iterable {
    public int size() {
        return text.getText().length();
    }

    public com.belvovio.watermark.internal.pdf.internal.collections.Enumerator getEnumerator() {
        return new CharIterator(this);
    }

    /**
     * The cursor starts at 0 and hasNext is the call that advances it, so hasNext must be called
     * exactly once before each next; calling it twice skips a character.
     */
    private static class CharIterator implements com.belvovio.watermark.internal.pdf.internal.collections.Enumerator {
        public CharIterator(CharacterList owner) {
            this.owner = owner;
        }

        private CharacterList owner;
        private int index = 0;

        @Override
        public boolean hasNext() {
            com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument pdfDocument = owner.text.getDocument();
            if (pdfDocument != null && PdfDocument.isBeyondLimit(pdfDocument, index + 1)) {
                return false;
            }
            // With a 3-character text, successive hasNext calls move the index to 1, 2 and 3 and
            // return true, and the fourth returns false because 3 is not below the size.
            if (index >= owner.size())
                return false;
            index++;
            return true;
        }

        @Override
        public void reset() {
            index = 0;
        }

        @Override
        public Object next() {
            // Index 0 means hasNext has not been called yet, so there is no current character.
            if (index > 0) {
                com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument pdfDocument = owner.text.getDocument();
                if (pdfDocument != null) {
                    PdfDocument.checkIndex(pdfDocument, index);
                }
                return owner.getCharacter(index);
            } else {
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException();
            }
        }

        /// The remove operation is not supported.
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    public CharacterInfo getCharacter(int index) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument pdfDocument = text.getDocument();
        if (pdfDocument != null) {
            PdfDocument.checkIndex(pdfDocument, index);
        }

        // Indexes are 1-based: 0 is rejected as well as anything above the text length.
        if (index <= 0 || index > size()) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the characters count.");
        }

        // The text only builds a character the first time its index is requested.
        if (!cache.containsKey(index)) {
            CharacterInfo info = text.createCharacter(index);
            cache.put(index, info);
        }
        return cache.get(index);
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    private PageItemRef text;
    private java.util.HashMap<Integer, CharacterInfo> cache = new java.util.HashMap<Integer, CharacterInfo>();

}
