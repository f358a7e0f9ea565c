package com.aspose.email;

/**
 * The tokens of a markup text and the characters they cover, as a {@link CommandWriter} writes
 * them and a {@link CharCursor} reads them. A token covers a run of the character buffer, or, in
 * a start group, stands for one literal character (a Unicode code point, as a character reference
 * decodes to) kept in its value.
 */
class TokenBuffer
{
    /** The tokens; the write cursor's count of them are in use. */
    Token[] tokens;

    /** The characters that the tokens cover. */
    char[] chars;

    /** Where reading stands: the current token, the start of its characters, and the offset read. */
    Position readCursor = new Position();

    /** Where writing stands: the count of tokens written and the character position. */
    Position writeCursor = new Position();

    /** The kind of the markup item that the tokens make up. */
    byte type;

    /** The value of the markup item. */
    int value;

    /** Forgets the tokens written and the item's kind and value; the arrays are kept for reuse. */
    void clear()
    {
        readCursor = new Position();
        writeCursor = new Position();
        type = 0;
        value = 0;
    }

    /** The count of UTF-16 characters of the literal code point (2 for a supplementary one). */
    static int lengthOf(int literal)
    {
        return Character.charCount(literal);
    }

    /** The first UTF-16 character of the literal code point. */
    static char charOf(int literal)
    {
        return Character.toChars(literal)[0];
    }

    /** The last UTF-16 character of the literal code point. */
    static char lastCharOf(int literal)
    {
        char[] units = Character.toChars(literal);
        return units[units.length - 1];
    }

    /**
     * Copies up to count characters of the cursor's token, from the offset read so far, into the
     * data; the characters of a literal in a start group, else those of the buffer. Gives the
     * count copied.
     */
    int readInto(Position[] cursor, char[] data, int index, int count)
    {
        Position position = cursor[0];
        Token token = tokens[position.index];
        int copied;
        if (token.getFlags() == 3221225472L)
        {
            char[] units = Character.toChars(token.getValue());
            copied = Math.max(0, Math.min(count, units.length - position.charPos));
            System.arraycopy(units, position.charPos, data, index, copied);
        }
        else
        {
            copied = Math.max(0, Math.min(count, token.getLength() - position.charPos));
            System.arraycopy(chars, position.count + position.charPos, data, index, copied);
        }
        return copied;
    }

    /** One token: its flags, code, mask, the length of characters it covers and its value. */
    static final class Token extends com.belvovio.watermark.internal.system.Struct<Token>
    {
        private long flags;
        private long code;
        private long info;
        private int length;
        private int value;

        Token()
        {
        }

        void set(long flags, long code, long info, int length, int value)
        {
            this.flags = flags;
            this.code = code;
            this.info = info;
            this.length = length;
            this.value = value;
        }

        long getFlags()
        {
            return flags;
        }

        long getCode()
        {
            return code;
        }

        long getInfo()
        {
            return info;
        }

        int getLength()
        {
            return length;
        }

        int getValue()
        {
            return value;
        }

        @Override
        public Object Clone()
        {
            Token copy = new Token();
            copy.set(flags, code, info, length, value);
            return copy;
        }

        @Override
        public Object clone()
        {
            return Clone();
        }
    }

    /** A cursor over the tokens. */
    static final class Position extends com.belvovio.watermark.internal.system.Struct<Position>
    {
        /** The current token. */
        int index;

        /** The count of tokens (writing), or the start of the current token's characters (reading). */
        int count;

        /** The character position (writing), or the offset read in the current token (reading). */
        int charPos;

        Position()
        {
        }

        /** Takes the values of the other cursor. */
        void assign(Position other)
        {
            index = other.index;
            count = other.count;
            charPos = other.charPos;
        }

        /** A copy of the cursor. */
        Position snapshot()
        {
            Position copy = new Position();
            copy.assign(this);
            return copy;
        }

        @Override
        public Object Clone()
        {
            return snapshot();
        }

        @Override
        public Object clone()
        {
            return snapshot();
        }
    }
}
