/*
 * Holds two int values that the constructor sets once; there are no setters, so the getters always
 * return the constructor's arguments.
 */
package com.belvovio.watermark.internal.c.a.s.internal.header;

public class IntPair
{
    private int first;
    private int second;

    public IntPair(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    public int getFirst()
    {
        return this.first;
    }

    public int getSecond()
    {
        return this.second;
    }
}
