package com.aspose.email;

/**
 * The licence state that an Outlook message keeps, as read when the message is marked and when
 * attachments are added: 0 while no licence is set (an evaluation run, with no data), 1 when a
 * licence names data that the message is marked with.
 */
class MapiPropertyList
{
    private int state;
    private byte[] data;

    /** The state that the list keeps; {@code holder[0]} gets the data that goes with it, or null. */
    static int getState(MapiPropertyList list, byte[][] holder)
    {
        holder[0] = list.data;
        return list.state;
    }
}
