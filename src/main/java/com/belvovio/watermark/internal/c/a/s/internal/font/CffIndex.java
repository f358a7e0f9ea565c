/*
 * Holds an index of variable-length entries: a data array plus an offsets array in which entry i
 * spans from offsets[i] to offsets[i+1]. The lookup methods subtract 1 from each stored offset to
 * get a byte position. They return their results through one-element output arrays.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class CffIndex
{
    private int count;
    private byte offSize;
    private int[] offsets;
    private byte[] data;
    private long start;
    private long end;
    
    public final long getStart()
    {
        return start;
    }
    
    public final void setStart(long value)
    {
        start = value;
    }
    
    public final long getEnd()
    {
        return end;
    }
    
    public final void setEnd(long value)
    {
        end = value;
    }
    
    public final int getCount()
    {
        return count;
    }
    
    public final void setCount(int value)
    {
        count = value;
    }
    
    public final byte getOffSize()
    {
        return offSize;
    }
    
    public final void setOffSize(byte value)
    {
        offSize = value;
    }
    
    public final int[] getOffsets()
    {
        return offsets;
    }
    
    public final void setOffsets(int[] value)
    {
        offsets = value;
    }
    
    public final byte[] getData()
    {
        return data;
    }
    
    public final void setData(byte[] value)
    {
        data = value;
    }
    
    public final void computeGap(int i, int[] offsetOut, int[] lengthOut)
    {
        // Skip the following entries whose offset is zero
        int j;
        // The loop steps j past the following entries whose offset is zero, stopping at count at
        // most, so offsets needs count + 1 items. With count 4, offsets {1,4,0,0,9} and i = 1, j
        // reaches 4. That gives a length of 9 - 4 = 5 and an offset of 3.
        for (j = i + 1; j < getCount() && getOffsets()[j] == 0; j++)
        {
        }
        lengthOut[0] = getOffsets()[j] - getOffsets()[i];
        offsetOut[0] = getOffsets()[i] - 1;
    }

    /**
     * Where entry i lies in the data: its offset and length.
     */
    public final void locate(int i, int[] offsetOut, int[] lengthOut)
    {
        // Example: offsets {1,4,9} and i = 1 give offset 3 and length 5. The index i must be below
        // offsets.length - 1.
        offsetOut[0] = getOffsets()[i] - 1;
        lengthOut[0] = getOffsets()[i + 1] - getOffsets()[i];
    }

    /**
     * Where entry i lies in the data: its start and end.
     */
    public final void getOffsets(int i, int[] startOut, int[] endOut)
    {
        // The end is exclusive: offsets {1,4,9} and i = 1 give a start of 3 and an end of 8.
        startOut[0] = getOffsets()[i] - 1;
        endOut[0] = getOffsets()[i + 1] - 1;
    }


}
