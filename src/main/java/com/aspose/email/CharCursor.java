/*
 * Reads the token at the shared TokenBuffer's read cursor, exposing its flags, code, length, value
 * and the characters it covers. Every accessor dereferences source, so a cursor built with the
 * no-argument constructor needs copyTo from another cursor before use. Copies made by copy, clone
 * or Clone share the same TokenBuffer rather than duplicating it, and equals and hashCode depend
 * only on that shared buffer.
 */
package com.aspose.email;

class CharCursor extends com.belvovio.watermark.internal.system.Struct
{
    private TokenBuffer source;

    public CharCursor()
    {

    }
    CharCursor(TokenBuffer source)
    {
        this.source = source;
    }

    public long getCode()
    {
        return this. source.tokens[this.source.readCursor.index].getCode();
    }

    public boolean isEndGroup()
    {
        // end-group flag (0x80000000)
        return (this.source.tokens[this.source.readCursor.index].getFlags() == 2147483648L);
    }

    public boolean isStartGroup()
    {
        // start-group flag (0xC0000000)
        return (this.source.tokens[this.source.readCursor.index].getFlags() == 3221225472L);
    }

    public char[] getChars()
    {
        return this.source.chars;
    }

    public int getIndex()
    {
        return this.source.readCursor.count;
   }

    public int getLength()
    {
        return this.source.tokens[this.source.readCursor.index].getLength();
    }

    public int getValue()
    {
        return this.source.tokens[this.source.readCursor.index].getValue();
    }

    public long getInfo()
    {
        return this.source.tokens[this.source.readCursor.index].getInfo();
    }

    public int getCodeValue()
    {
        return getValue();
    }

    /**
     * An end-group token reports its own length, a start-group token derives its count from its
     * value through TokenBuffer.lengthOf, and any other token counts 0.
     */
    public int getCount()
    {
        if (isEndGroup())
        {
            return getLength();
        }
        if (!isStartGroup())
        {
            return 0;
        }
        return TokenBuffer.lengthOf(getCodeValue());
    }

    public int getValueInt()
    {
        return this.source.tokens[this.source.readCursor.index].getValue();
    }

    /**
     * Ordinary tokens read straight from the character array at readCursor.count, while
     * start-group tokens carry their character in the value and decode it with TokenBuffer.charOf.
     */
    public char getCharAt()
    {
        if (!isStartGroup())
        {
            return getChars()[getIndex()];
        }

        return TokenBuffer.charOf(getCodeValue());
    }

    /**
     * For ordinary tokens the last character sits at index plus length minus one, e.g. index 3 and
     * length 4 read chars[6]; the length must be at least 1 to stay at or after the token's start.
     */
    public char getLastChar()
    {
        if (!isStartGroup())
        {
            return getChars()[getIndex() + getLength() - 1];
        }
        return TokenBuffer.lastCharOf(getCodeValue());
    }

    public boolean isLeaf()
    {
        return (getCode() <= 536870912L);
    }

    /**
     * Hands the read cursor to readInto in a one-element array, then advances readCursor.charPos
     * by the number of characters it returned.
     */
    public int read(char[] data, int index, int count)
    {
        TokenBuffer.Position[] newValue = {this.source.readCursor};
        int read = this.source.readInto(newValue, data, index, count);
        newValue[0].assign(this.source.readCursor);
        TokenBuffer src = this.source;
        src.readCursor.charPos += read;
        return read;

    }

    /**
     * Shares rather than duplicates the buffer, so target then reads from, and moves, the same
     * read cursor.
     */
    public void copyTo(CharCursor target)
    {

            target.source = this.source;

    }

    public CharCursor copy()
    {
        CharCursor result = new CharCursor();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean sameAs(CharCursor other)
    {
        return (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.equals(other.source, this.source));
    }

    /**
     * Combines 33 with the source's hash, or with 0 when source is null, so a cursor over a buffer
     * hashing to 7 yields 40.
     */
    @Override
    public int hashCode()
    {
        final int prime = 0x0021;
        int result = 0x0001;

        result = 0x0021 * result + ((source == null) ? 0 : source.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        assert (obj != null);
        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals((Object)null, obj))
        {
            return false;
        }
        if (com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper.referenceEquals((Object) this, obj))
        {
            return true;
        }
        if (!(obj instanceof CharCursor))
        {
            return false;
        }
        return sameAs((CharCursor)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }
}
