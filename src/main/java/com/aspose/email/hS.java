package com.aspose.email;

/**
 * The licence state of a message, as read when the message is marked: 0 while no licence is set
 * (an evaluation run, with no data), 1 when a licence names data that the message is marked with.
 */
class hS
{
    private int state;
    private byte[] data;

    /** The state that the holder keeps; {@code data[0]} gets the data that goes with it, or null. */
    static int a(hS holder, byte[][] data)
    {
        data[0] = holder.data;
        return holder.state;
    }
}
