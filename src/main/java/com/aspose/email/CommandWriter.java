/*
 * Appends tokens to a TokenBuffer and tracks where the last one ended. The write methods go
 * through writeOp, which stores the span from a start offset to an end offset and moves position
 * to the end. reserve or ensureCapacity must run first, since writes index tokens at
 * writeCursor.count without checking the array length. When the array is full, grow enlarges it
 * but never past capacity, and reset clears the buffer only after state has been set.
 */
package com.aspose.email;

class CommandWriter
{
    protected int capacity;
    protected byte state;
    protected int position;
    protected TokenBuffer buffer;

    protected boolean modified;

    /**
     * The token array starts at 64 entries regardless of capacity, and the given character array
     * replaces the buffer's.
     */
    public CommandWriter(TokenBuffer buff, char[] eventBuffer, int capacity)
    {
        int CapacityIncrement = 64;
        this.capacity = capacity;
        this.buffer = buff;
        this.buffer.chars = eventBuffer;
        this.buffer.tokens = (TokenBuffer.Token[]) com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.unwrap(
                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.createInstance(
                        com.belvovio.watermark.internal.util.TypeUtils.typeOf(TokenBuffer.Token.class), CapacityIncrement));

    }

    /// <summary>
    /// Skip to the specifed position in the buffer.
    /// </summary>
    /// <param name="position">
    /// The new position in the buffer.
    /// </param>
    void advanceTo(int position)
    {
        // Records the skip as a token with zero flags, code and mask whose length is the distance
        // jumped, e.g. moving from 10 to 15 gives a length of 5.
        this.buffer.tokens[this.buffer.writeCursor.count++].set(0L, 0L, 0L, position - this.position, 0);
        this.position = position;
    }

    public void writeOpenGroup(long code, int position, int count, int occurrenceCount)
    {
        // start-group flag (0xC0000000) with the leaf mask
        writeOp(3221225472L, code, 16777216L, position, count, occurrenceCount);
    }

    void writeOp(long value, long code, long mask, int position, int count, int occurrenceCount)
    {
        this.buffer.tokens[this.buffer.writeCursor.count++].set((value), (code), (mask), (count - position), (occurrenceCount));
        this.position = count;
    }

    /**
     * The node's span begins where the previous token ended and runs to position, with code passed
     * as the mask and count as the final field; from 4 to position 9 the length is 5 and position
     * becomes 9.
     */
    public void writeNode(long code, int position, int count)
    {
        // node flag (0x40000000), starting at the current position
        writeOp(1073741824L, 0L, code, this.position, position, count);
    }

    public void writeCloseGroup(long code, int position, int count)
    {
        // end-group flag (0x80000000) with the leaf mask
        writeOp(2147483648L, code, 16777216L, position, count, 0);
    }

    /**
     * A changed character offset is applied through shiftPosition so the cursors and position move
     * by the same difference; a new array alone only replaces chars.
     */
    public void setBuffer(char[] buffer, int position)
    {
        if (buffer != this.buffer.chars || position != this.buffer.writeCursor.charPos)
        {
            this.buffer.chars = buffer;
            if (position != this.buffer.writeCursor.charPos)
            {
                shiftPosition(position - this.buffer.writeCursor.charPos);
            }
        }
    }
        
    public void flushState()
    {
        this.state = (byte)5;
        this.modified = true;
        // Makes everything written so far readable by copying a snapshot of the write cursor into
        // the read cursor.
        this.buffer.readCursor.assign(this.buffer.writeCursor.snapshot());
    }

    private boolean grow(int chunk)
    {
    	int newSize;
		// While the array is at most half of capacity, the new size is what t.a returns for double
		// the length and the slots needed; beyond that it jumps straight to capacity. With
		// capacity 100, length 64 and count 64, a chunk of 10 grows to 100, but a chunk of 40
		// leaves only 36 free slots and fails without copying.
		if (this.buffer.tokens.length <= this.capacity/2) {
			
			newSize = com.belvovio.watermark.internal.c.a.e.i.b.t.a(
					this.buffer.tokens.length*2, this.buffer.writeCursor.count + chunk);
		}
		else
		{
			newSize = this.capacity;
		}
		if (newSize - this.buffer.writeCursor.count < chunk)
		{
			return false;
		}
		TokenBuffer.Token[] newBuffer = (TokenBuffer.Token[]) com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.unwrap(
				com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.createInstance(
						com.belvovio.watermark.internal.util.TypeUtils.typeOf(TokenBuffer.Token.class), newSize));
		com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(this.buffer.tokens), 0,
				com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(newBuffer), 0, this.buffer.writeCursor.count);
		this.buffer.tokens = newBuffer;
		return true;
	}

    public byte setType(byte type)
    {
        this.buffer.type = type;
        this.state = (byte)5;
        this.modified = true;
        return type;
	}

    public byte setTypeAndValue(byte type, int value)
	{
        this.buffer.type = type;
        this.buffer.value = value;
        this.state = (byte)5;
        this.modified = true;
        return type;
	}

    public boolean ensureCapacity(int chunk)
	{
        if (this.buffer.writeCursor.count + chunk > this.buffer.tokens.length)
        {
            return grow(chunk);
        }
        else
        	return true;
	}

    /**
     * Moving to a different position costs one extra token for the skip written by advanceTo, so
     * with position 10, a target of 15 and chunk 2, three slots must be free; advanceTo runs only
     * after capacity is confirmed, so a failed reserve writes nothing.
     */
    public boolean reserve(int chunk, int position)
    {
        if (position != this.position)
        {
            chunk++;
        }
        if (this.buffer.writeCursor.count + chunk > this.buffer.tokens.length && !grow(chunk))
        {
            return false;
        }
        if (position != this.position)
        {
            advanceTo(position);
        }
        return true;
    }

    protected void shiftPosition(int amount)
    {
        this.buffer.writeCursor.charPos += amount;
        this.buffer.readCursor.count += amount;
        this.position += amount;
    }

    public void reset()
    {
        // Masking with 0xff compares state as unsigned, so any nonzero state, including negative
        // byte values, triggers the clear.
        if ((this.state  & 0xff) > 0)
        {
            this.buffer.clear();
            this.position = 0;
            this.modified = false;
            this.state = 0;
        }

    }

    public void setPosition(int position)
    {
        this.buffer.type = (byte)2;
        this.state = (byte)10;
        this.buffer.writeCursor.charPos = position;
        this.position = position;
    }

    public boolean hasState()
    {
        return (this.state != 0);
    }

	public TokenBuffer getBuffer() {
		return this.buffer;
	}

    public boolean isModified()
    {
        return this.modified;
    }

}
