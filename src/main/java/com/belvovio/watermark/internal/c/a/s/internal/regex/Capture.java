/*
 * Holds a source string with a start index and a length; getValue passes all three to
 * StringHelper.substringLength, or returns StringHelper.empty when the source is null, and
 * toString gives the same text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.regex;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Capture{
    private int index;
    public int getIndex(){
        return index;
    }

    private int length ;
    public int getLength(){
        return length;
    }

    private String value;
    public String getValue(){
        if(value == null)
        {
            return StringHelper.empty;
        }
        else
        {
            return StringHelper.substringLength(value, index, length);
        }
    }

    @Override
    public String toString(){
        return getValue();
    }

    /**
     * Index and length both start at 0 here, so the slice is taken from the beginning with a
     * length of 0.
     */
    Capture(String value){
        this(value, 0, 0);
    }
    Capture(String value, int index, int length){
        this.value = value;
        this.index = index;
        this.length = length;
    }
}
