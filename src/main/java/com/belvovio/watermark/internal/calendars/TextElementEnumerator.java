package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class TextElementEnumerator {

    /**
     * Underlying string
     */
    private String text;

    /**
     * Index of the iterator
     */
    private int index;

    /**
     * Initializes a new instance of the TextElementEnumerator class
     */
    public TextElementEnumerator() {
        this(StringHelper.empty);
    }

    /**
     * Initializes a new instance of the TextElementEnumerator class
     *
     * @param value Underlying string
     */
    public TextElementEnumerator(String value) {
        setString(value);
    }

    /**
     * Indicates whether this instance of TextElementEnumerator is equal to a specified object
     *
     * @param obj An Object to compare with this instance.
     * @return true if obj is an instance of TextElementEnumerator and equals the value of this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        TextElementEnumerator other = TypeUtils.tryCast(obj, TextElementEnumerator.class);
        return (other != null)
                && (StringHelper.equals(text, other.text));
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Hashes only text, matching equals, which compares only text.
        return text.hashCode();
    }

    /**
     * Sets underlying string
     *
     * @param value Underlying string
     */
    public void setString(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Resets the index
        index = -1;

        text = value;
    }

    /**
     * Gets text element at the specific index of the string
     *
     * @param index Index of the text element
     * @return String containing text elements at the specified index
     */
    public static String getTextElement(String str, int index) {
        int length = lengthOfTextElementAt(str, index);

        // A single character is copied on its own; longer elements are cut out with their full
        // length.
        return (length != 1)
                ? StringHelper.substringLength(str, index, length)
                : StringHelper.repeat(str.charAt(index), 1);
    }

    /**
     * Gets the length of text element at the specific index of the string.
     *
     * @param text  A string.
     * @param index A string index.
     * @return Length of the text element
     */
    static int lengthOfTextElementAt(String text, int index) {
        if (text == null) {
            throw new ArgumentNullException("string is null");
        }

        // Iterator returns String.Empty at the end of string
        if (index >= text.length()) {
            return 0;
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("Index is not valid");
        }

        final char high = text.charAt(index);
        int unicode = CharUnicodeInfo.getUnicodeCategory(high);
        // Category 16 is a surrogate; 5, 6 and 7 are combining marks
        if (unicode == 16) {
            // A high surrogate with a low surrogate right after it forms one element of 2. An
            // unpaired or low surrogate counts as 1.
            if ((high >= '\ud800') &&
                    (high <= '\udbff')) {
                return ((index + 1 < text.length()) &&
                        (text.charAt(index + 1) >= '\udc00') &&
                        (text.charAt(index + 1) <= '\udfff'))
                        ? 2
                        : 1;
            }

            return 1;
        } else if ((unicode == 5) ||
                (unicode == 6) ||
                (unicode == 7)) {
            // A combining mark at the start of an element stands alone.
            return 1;
        } else {
            int count;

            // A base character absorbs every following combining mark; e.g. a letter followed by
            // two marks gives 3.
            for (count = 1; index + count < text.length(); ++count) {
                unicode = CharUnicodeInfo.getUnicodeCategory(text.charAt(index + count));

                if ((unicode != 5) &&
                        (unicode != 6) &&
                        (unicode != 7)) {
                    break;
                }
            }

            return count;
        }
    }

    /**
     * Returns an enumerator that iterates through text elements of the string.
     *
     * @param str A string.
     * @return An iterator over the text elements of the string.
     */
    public static TextElementIterator getTextElementEnumerator(String str) {
        // An empty string is rejected too, with the same null-argument exception.
        if (str == null || str.length() == 0) {
            throw new ArgumentNullException("string is null");
        }

        return new TextElementIterator(str, 0);
    }
}
