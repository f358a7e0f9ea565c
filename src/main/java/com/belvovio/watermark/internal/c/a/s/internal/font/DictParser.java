/*
 * Turns CFF DICT bytes into operator names. Each handle call reads one token at the reader's
 * position: numbers are decoded and pushed onto the inherited operand stack, and an operator byte
 * is looked up, passed by name to the writer set through setReader, and then clears the stack.
 * Multi-byte tokens advance the position through next.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads a CFF DICT (Adobe TN 5176, 4): operands go onto the stack, each operator goes by its name
 * (Tables 9, 23 and 10) to the writer, and the operands left over are dropped. setReader gives the
 * writer too.
 */
class DictParser extends CharStringParserBase
{
	/**
	 * Indexed by the operator byte 0 to 21; index 12 is the escape byte, which handle resolves
	 * through TWO_BYTE instead.
	 */
	private static final String[] ONE_BYTE = {"version", "Notice", "FullName", "FamilyName", "Weight", "FontBBox", "BlueValues", "OtherBlues",
			"FamilyBlues", "FamilyOtherBlues", "StdHW", "StdVW", null, "UniqueID", "XUID", "charset", "Encoding", "CharStrings", "Private",
			"Subrs", "defaultWidthX", "nominalWidthX"};

	/**
	 * Indexed by the byte after escape 12; a null entry or a byte past the end names nothing, but
	 * the operands are still cleared.
	 */
	private static final String[] TWO_BYTE = {"Copyright", "isFixedPitch", "ItalicAngle", "UnderlinePosition", "UnderlineThickness", "PaintType",
			"CharstringType", "FontMatrix", "StrokeWidth", "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", null, null,
			"LanguageGroup", "ExpansionFactor", "initialRandomSeed", "SyntheticBase", "PostScript", "BaseFontName", "BaseFontBlend", null, null,
			null, null, null, null, "ROS", "CIDFontVersion", "CIDFontRevision", "CIDFontType", "CIDCount", "UIDBase", "FDArray", "FDSelect",
			"FontName"};

	public final void setReader(ContextBase value)
	{
		setWriter(value);
	}

	@Override
	protected TokenReader createReader(ByteSource source)
	{
		return new ReaderBase(source);
	}

	@Override
	protected void handle(TokenReader token)
	{
		ReaderBase reader = (ReaderBase) token;
		int b0 = reader.source.byteAt(reader.position) & 0xFF;
		// Bytes 22 to 27, 31 and 255 match no branch below, so they push nothing and end nothing.
		if (b0 <= 21)
		{
			String name = null;
			if (b0 == 12)
			{
				// An escape as the last byte has no second byte, so the name stays null.
				if (reader.position + 1 < reader.source.length())
				{
					int b1 = reader.source.byteAt(++reader.position) & 0xFF;
					name = b1 < TWO_BYTE.length ? TWO_BYTE[b1] : null;
				}
			}
			else
			{
				name = ONE_BYTE[b0];
			}
			if (name != null && getWriter() != null)
			{
				getWriter().add(name);
			}
			operands.clear();
		}
		else if (b0 == 28)
		{
			// The short cast sign-extends: bytes 0xFF 0xFE give -2, not 65534.
			operands.push((short) ((next(reader) << 8) | next(reader)));
		}
		else if (b0 == 29)
		{
			operands.push((next(reader) << 24) | (next(reader) << 16) | (next(reader) << 8) | next(reader));
		}
		else if (b0 == 30)
		{
			operands.push(readReal(reader));
		}
		else if (b0 >= 32 && b0 <= 246)
		{
			// For example, byte 139 gives 0 and byte 32 gives -107.
			operands.push(b0 - 139);
		}
		else if (b0 >= 247 && b0 <= 250)
		{
			// For example, bytes 247 0 give 108 and bytes 250 255 give 1131.
			operands.push((b0 - 247) * 256 + next(reader) + 108);
		}
		else if (b0 >= 251 && b0 <= 254)
		{
			operands.push(-(b0 - 251) * 256 - next(reader) - 108);
		}
	}

	private static int next(ReaderBase reader)
	{
		// At the end of the source this returns 0 and leaves the position unchanged.
		if (reader.position + 1 >= reader.source.length())
		{
			return 0;
		}
		return reader.source.byteAt(++reader.position) & 0xFF;
	}

	/**
	 * A real number in nibbles (Table 5): digits, a point, E, E-, a minus sign, ended by 0xf.
	 */
	private static double readReal(ReaderBase reader)
	{
		StringBuilder text = new StringBuilder();
		boolean done = false;
		while (!done && reader.position + 1 < reader.source.length())
		{
			int b = next(reader);
			// The high nibble is read before the low one; nibble 0xD matches no case and is
			// skipped.
			for (int nibble : new int[]{b >> 4, b & 0xF})
			{
				if (nibble <= 9)
				{
					text.append((char) ('0' + nibble));
				}
				else if (nibble == 0xA)
				{
					text.append('.');
				}
				else if (nibble == 0xB)
				{
					text.append('E');
				}
				else if (nibble == 0xC)
				{
					text.append("E-");
				}
				else if (nibble == 0xE)
				{
					text.append('-');
				}
				else if (nibble == 0xF)
				{
					done = true;
					break;
				}
			}
		}
		try
		{
			// Text that cannot parse, such as a lone "E-", yields 0 instead of an error.
			return text.length() == 0 ? 0 : Double.parseDouble(text.toString());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
