package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * Text elements iterator of the string
 */
public class TextElementIterator implements Collection2 {

    /**
     * Current text element of the string
     */
    private String current;

    /**
     * Index of the last character of the current text element
     */
    private int position = -1;

    /**
     * Start index of the substring
     */
    private int startIndex;

    /**
     * Next start index
     */
    private int nextStart;

    /**
     * Underlying string
     */
    private String text;

    /**
     * Initializes a new instance of the TextElementIterator class
     *
     * @param text       A string
     * @param startIndex Zero-based index of the string at which to begin iterating.
     */
    TextElementIterator(String text, int startIndex) {
        this.startIndex = startIndex;
        // Iteration runs over the substring from startIndex, so all positions are relative to it.
        this.text = StringHelper.substring(text, startIndex);
        this.current = null;
    }

    /**
     * Gets the text element at the current position.
     */
    @Override
    public Object next() {
        // next never advances. It only returns the element set by the last hasNext and throws
        // before the first hasNext or after hasNext returned false.
        if (this.current == null) {
            throw new InvalidOperationException();
        }

        return this.current;
    }

    /**
     * Advances the enumerator to the next element of the string.
     *
     * @return true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the string.
     */
    @Override
    public boolean hasNext() {
        // Calculate next StartIndex
        this.nextStart = this.position + 1;

        // Check whether the end of the string was reached
        if (this.nextStart < this.text.length()) {
            // Set current text element
            this.current = TextElementEnumerator.getTextElement(this.text, this.nextStart);

            // Update position of the iterator
            this.position += this.current.length();

            return true;
        } else {
            // Set current null
            this.current = null;

            return false;
        }
    }

    @Override
    public void remove() {
        // Removal is not supported for a read-only string walk.
        throw new NotSupportedException();
    }
}
