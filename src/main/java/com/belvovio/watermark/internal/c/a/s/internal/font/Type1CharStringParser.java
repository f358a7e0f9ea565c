/*
 * Decodes the charstring byte at the reader's position, one token per call. Operand bytes become
 * numbers pushed onto the shared operand stack, and command bytes become names handed to the
 * writer. Byte 12 joins with the byte after it to form an escape command. Each extra byte that is
 * consumed moves the reader's position forward.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads a decrypted Type 1 charstring (Adobe Type 1 Font Format 6.2 to 6.4): numbers go onto the
 * stack, each command goes by its name to the writer (the interpreter).
 */
class Type1CharStringParser extends CharStringParserBase
{
	@Override
	protected TokenReader createReader(ByteSource source)
	{
		return new ReaderBase(source);
	}

	@Override
	protected void handle(TokenReader token)
	{
		ReaderBase reader = (ReaderBase) token;
		int v = reader.source.byteAt(reader.position) & 0xFF;
		// Single-byte number: 32 gives -107 and 246 gives 107.
		if (v >= 32 && v <= 246)
		{
			operands.push(v - 139);
		}
		else if (v >= 247 && v <= 250)
		{
			// Two-byte positive number: 247 then 0 gives 108, and 250 then 255 gives 3*256+255+108
			// = 1131.
			operands.push((v - 247) * 256 + next(reader) + 108);
		}
		else if (v >= 251 && v <= 254)
		{
			// The negative mirror of the form above: 251 then 0 gives -108.
			operands.push(-(v - 251) * 256 - next(reader) - 108);
		}
		else if (v == 255)
		{
			// Java evaluates the operands left to right, so the four bytes are read in order and
			// form a big-endian 32-bit signed int.
			operands.push((next(reader) << 24) | (next(reader) << 16) | (next(reader) << 8) | next(reader));
		}
		else
		{
			String name = v == 12 ? escapeName(next(reader)) : commandName(v);
			// An unknown command goes to emit as its first byte in decimal, so an unknown escape
			// gives "12".
			if (name == null)
			{
				emit(Integer.toString(v));
			}
			else if (getWriter() != null)
			{
				getWriter().add(name);
			}
		}
	}

	private static int next(ReaderBase reader)
	{
		// At the last byte of the source, 0 is returned and the position does not move.
		if (reader.position + 1 >= reader.source.length())
		{
			return 0;
		}
		return reader.source.byteAt(++reader.position) & 0xFF;
	}

	private static String commandName(int v)
	{
		switch (v)
		{
			case 1:
				return "hstem";
			case 3:
				return "vstem";
			case 4:
				return "vmoveto";
			case 5:
				return "rlineto";
			case 6:
				return "hlineto";
			case 7:
				return "vlineto";
			case 8:
				return "rrcurveto";
			case 9:
				return "closepath";
			case 10:
				return "callsubr";
			case 11:
				return "return";
			case 13:
				return "hsbw";
			case 14:
				return "endchar";
			case 21:
				return "rmoveto";
			case 22:
				return "hmoveto";
			case 30:
				return "vhcurveto";
			case 31:
				return "hvcurveto";
			default:
				return null;
		}
	}

	private static String escapeName(int v)
	{
		switch (v)
		{
			case 0:
				return "dotsection";
			case 1:
				return "vstem3";
			case 2:
				return "hstem3";
			case 6:
				return "seac";
			case 7:
				return "sbw";
			case 12:
				return "div";
			case 16:
				return "callothersubr";
			case 17:
				return "pop";
			case 33:
				return "setcurrentpoint";
			default:
				return null;
		}
	}
}
