/*
 * A first-in, first-out queue over an ArrayDeque: the constructor and enqueue add values at the
 * tail, and a() and b() read from the head.
 */
package com.belvovio.watermark.internal.c.a.e.i.d;

/**
 * The .NET Queue&lt;T&gt; of the e-mail engine: {@code a()} is Dequeue and {@code b()} is Peek.
 */
public class c<T>
{
    private final java.util.ArrayDeque<T> items = new java.util.ArrayDeque<T>();

    public c()
    {
    }

    public c(Iterable<? extends T> values)
    {
        for (T value : values)
            items.add(value);
    }

    public int size()
    {
        return items.size();
    }

    /**
     * ArrayDeque refuses null, so enqueuing a null value throws NullPointerException.
     */
    public void enqueue(T value)
    {
        items.add(value);
    }

    public T a()
    {
        // The emptiness check comes first, so an empty queue throws InvalidOperationException
        // rather than poll returning null.
        if (items.isEmpty())
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Queue empty.");
        return items.poll();
    }

    public T b()
    {
        if (items.isEmpty())
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Queue empty.");
        return items.peek();
    }
}
