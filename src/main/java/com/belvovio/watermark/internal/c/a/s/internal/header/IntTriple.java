/*
 * Holds three int values fixed at construction; the class exposes only getters, so an instance
 * keeps the values the constructor was given.
 */
package com.belvovio.watermark.internal.c.a.s.internal.header;

public class IntTriple
{
    private int first;
    private int second;
    private int third;

    public IntTriple(int first, int second, int third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst()
    {
        return this.first;
    }

    public int getSecond()
    {
        return this.second;
    }

    public int getThird()
    {
        return this.third;
    }
}
