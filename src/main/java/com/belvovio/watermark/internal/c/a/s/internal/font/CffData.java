package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The tables of a CFF font (Adobe TN 5176): the header and the Name, Top DICT, String and Global
 * Subr INDEXes, the charstrings, charset and encoding, the Private DICT with its subroutines, and
 * for a CID font the Font DICTs of its FDArray with their Private DICTs. Its names follow the font's
 * users: codes holds the string id of each character code's glyph (the encoding by name),
 * getGlyphIndices the glyph of each code, getCustomNames the strings past the 391 standard ones.
 */
class CffData
{
	private static final int STANDARD_STRINGS = 391;

	/**
	 * The Expert Encoding (predefined encoding 1, TN 5176 Appendix B): the string id of each
	 * character code's glyph; 0 (.notdef) for a code not encoded.
	 */
	private static final int[] EXPERT_ENCODING = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		1, 229, 230, 0, 231, 232, 233, 234, 235, 236, 237, 238, 13, 14, 15, 99,
		239, 240, 241, 242, 243, 244, 245, 246, 247, 248, 27, 28, 249, 250, 251, 252,
		0, 253, 254, 255, 256, 257, 0, 0, 0, 258, 0, 0, 259, 260, 261, 262,
		0, 0, 263, 264, 265, 0, 266, 109, 110, 267, 268, 269, 0, 270, 271, 272,
		273, 274, 275, 276, 277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288,
		289, 290, 291, 292, 293, 294, 295, 296, 297, 298, 299, 300, 301, 302, 303, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 304, 305, 306, 0, 0, 307, 308, 309, 310, 311, 0, 312, 0, 0, 313,
		0, 0, 314, 315, 0, 0, 316, 317, 318, 0, 0, 0, 158, 155, 163, 319,
		320, 321, 322, 323, 324, 325, 0, 0, 326, 150, 164, 169, 327, 328, 329, 330,
		331, 332, 333, 334, 335, 336, 337, 338, 339, 340, 341, 342, 343, 344, 345, 346,
		347, 348, 349, 350, 351, 352, 353, 354, 355, 356, 357, 358, 359, 360, 361, 362,
		363, 364, 365, 366, 367, 368, 369, 370, 371, 372, 373, 374, 375, 376, 377, 378
	};

	/**
	 * The Expert charset (predefined charset 1, TN 5176 Appendix C): the string id of each glyph.
	 */
	private static final int[] EXPERT_CHARSET = {
		0, 1, 229, 230, 231, 232, 233, 234, 235, 236, 237, 238, 13, 14, 15, 99,
		239, 240, 241, 242, 243, 244, 245, 246, 247, 248, 27, 28, 249, 250, 251, 252,
		253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 109, 110,
		267, 268, 269, 270, 271, 272, 273, 274, 275, 276, 277, 278, 279, 280, 281, 282,
		283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293, 294, 295, 296, 297, 298,
		299, 300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314,
		315, 316, 317, 318, 158, 155, 163, 319, 320, 321, 322, 323, 324, 325, 326, 150,
		164, 169, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339, 340,
		341, 342, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356,
		357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369, 370, 371, 372,
		373, 374, 375, 376, 377, 378
	};

	/**
	 * The ExpertSubset charset (predefined charset 2, TN 5176 Appendix C): the string id of each
	 * glyph.
	 */
	private static final int[] EXPERT_SUBSET_CHARSET = {
		0, 1, 231, 232, 235, 236, 237, 238, 13, 14, 15, 99, 239, 240, 241, 242,
		243, 244, 245, 246, 247, 248, 27, 28, 249, 250, 251, 253, 254, 255, 256, 257,
		258, 259, 260, 261, 262, 263, 264, 265, 266, 109, 110, 267, 268, 269, 270, 272,
		300, 301, 302, 305, 314, 315, 158, 155, 163, 320, 321, 322, 323, 324, 325, 326,
		150, 164, 169, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339,
		340, 341, 342, 343, 344, 345, 346
	};

	private final byte[] data;
	private CffIndex names;
	private CffIndex strings;
	private CffIndex globalSubrs;
	private CffIndex charStrings;
	private FormatType35 topDict;
	private PrivateDict privateDict;
	private FormatType35[] fontDicts;
	private PrivateDict[] fontPrivates;
	private int[] gidToSid;
	private final Map<String, Integer> nameToGid = new HashMap<String, Integer>();
	private final Map<Integer, Integer> sidToGid = new HashMap<Integer, Integer>();
	private final String[] standardStrings = new StandardFontEncoding(null).getStandardStrings();
	/**
	 * The string id of the glyph of each character code; 0 (.notdef) for a code not encoded.
	 */
	public int[] codes = new int[256];
	private final int[] glyphIndices = new int[256];
	private CompressedStreamDecoder fdSelect;

	CffData(byte[] data)
	{
		this.data = data;
		ByteReader reader = new ByteReader(data);
		int headerSize = data[2] & 0xFF;
		names = readIndex(reader, headerSize);
		CffIndex topDicts = readIndex(reader, (int) names.getEnd());
		strings = readIndex(reader, (int) topDicts.getEnd());
		globalSubrs = readIndex(reader, (int) strings.getEnd());

		topDict = readTopDict(topDicts, 0);
		topDict.fdSelectOffset = topDict.fdSelect;
		charStrings = readIndex(reader, topDict.charStrings);
		privateDict = readPrivate(reader, topDict);
		if (topDict.isCidFont)
		{
			CffIndex fdArray = readIndex(reader, topDict.fdArray);
			fontDicts = new FormatType35[fdArray.getCount()];
			fontPrivates = new PrivateDict[fdArray.getCount()];
			for (int i = 0; i < fontDicts.length; i++)
			{
				fontDicts[i] = readTopDict(fdArray, i);
				fontPrivates[i] = readPrivate(reader, fontDicts[i]);
			}
		}
		readCharset(reader);
		if (!topDict.isCidFont)
		{
			readEncoding(reader);
		}
	}

	final byte[] getData()
	{
		return data;
	}

	public final FormatType35 getTopDict()
	{
		return topDict;
	}

	public final CffIndex getGlobalSubrs()
	{
		return globalSubrs;
	}

	public final SubrBias getGlobalSubrBias()
	{
		return new SubrBias(globalSubrs.getCount());
	}

	final CffIndex getCharStrings()
	{
		return charStrings;
	}

	final int getGlyphCount()
	{
		return charStrings.getCount();
	}

	final FormatType35[] getFontDicts()
	{
		return fontDicts;
	}

	final String getFontName()
	{
		return names.getCount() > 0 ? entryText(names, 0) : null;
	}

	/**
	 * The Private DICT of a glyph: the font's, or for a CID font that of the glyph's Font DICT.
	 */
	final PrivateDict getPrivateDict(int gid)
	{
		if (fontPrivates != null && fontPrivates.length > 0)
		{
			int fd = fdSelect == null ? 0 : fdSelect.readByte(gid) & 0xFF;
			return fontPrivates[fd < fontPrivates.length ? fd : 0];
		}
		return privateDict;
	}

	final void setFdSelect(CompressedStreamDecoder value)
	{
		fdSelect = value;
	}

	/**
	 * The FDSelect of a CID font.
	 */
	public final CompressedStreamDecoder getTable()
	{
		return fdSelect;
	}

	public final CffData getCodeTable()
	{
		return this;
	}

	public final CffData getNameTable()
	{
		return this;
	}

	/**
	 * The glyph index of each character code.
	 */
	public final int[] getGlyphIndices()
	{
		return glyphIndices;
	}

	/**
	 * The strings of the String INDEX (string ids from 391 on).
	 */
	public final CffIndex getCustomNames()
	{
		return strings;
	}

	final String getString(int sid)
	{
		if (sid < STANDARD_STRINGS)
		{
			return sid >= 0 ? standardStrings[sid] : null;
		}
		return sid - STANDARD_STRINGS < strings.getCount() ? entryText(strings, sid - STANDARD_STRINGS) : null;
	}

	/**
	 * The glyph's name; for a CID font the name cidN of its CID.
	 */
	final String getGlyphName(int gid)
	{
		if (gid < 0 || gid >= gidToSid.length)
		{
			return null;
		}
		return topDict.isCidFont ? "cid" + gidToSid[gid] : getString(gidToSid[gid]);
	}

	/**
	 * The glyph of a name, or -1.
	 */
	final int getGlyphIndex(String name)
	{
		Integer gid = name == null ? null : nameToGid.get(name);
		return gid == null ? -1 : gid.intValue();
	}

	private String entryText(CffIndex index, int i)
	{
		int[] offset = {0};
		int[] length = {0};
		index.locate(i, offset, length);
		return new String(index.getData(), offset[0], length[0], java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	private FormatType35 readTopDict(CffIndex index, int i)
	{
		FormatType35 dict = new FormatType35();
		int[] offset = {0};
		int[] length = {0};
		index.locate(i, offset, length);
		dict.offset = index.getStart();
		dict.length = length[0];
		DictParser parser = new DictParser();
		parser.setWriter(new Type1Writer(parser, dict, false));
		parser.setSource(new ByteSegment(index.getData(), offset[0], length[0]));
		return dict;
	}

	private PrivateDict readPrivate(ByteReader reader, FormatType35 dict)
	{
		DictParser parser = new DictParser();
		PrivateDict result = new PrivateDict(parser);
		parser.setWriter(result);
		if (dict.privateDict > 0 && dict.privateOffset > 0 && dict.privateOffset + dict.privateDict <= data.length)
		{
			parser.setSource(new ByteSegment(data, dict.privateOffset, dict.privateDict));
		}
		if (result.getSubrsOffset() >= 0 && dict.privateOffset + result.getSubrsOffset() < data.length)
		{
			result.setSubrs(readIndex(reader, dict.privateOffset + result.getSubrsOffset()));
		}
		else
		{
			result.setSubrs(emptyIndex());
		}
		return result;
	}

	private static CffIndex emptyIndex()
	{
		CffIndex index = new CffIndex();
		index.setCount(0);
		index.setOffsets(new int[]{1});
		index.setData(new byte[0]);
		return index;
	}

	/**
	 * An INDEX (5): a count, an offset size, count + 1 offsets counted from the byte before the data,
	 * then the data.
	 */
	private CffIndex readIndex(ByteReader reader, int position)
	{
		reader.setPosition(position);
		int count = reader.readUShort();
		CffIndex index = emptyIndex();
		index.setStart(position);
		index.setCount(count);
		if (count == 0)
		{
			index.setEnd(position + 2);
			return index;
		}
		int offSize = reader.readByte() & 0xFF;
		index.setOffSize((byte) offSize);
		int[] offsets = new int[count + 1];
		for (int i = 0; i <= count; i++)
		{
			int value = 0;
			for (int j = 0; j < offSize; j++)
			{
				value = (value << 8) | (reader.readByte() & 0xFF);
			}
			offsets[i] = value;
		}
		int dataStart = reader.getPosition();
		int end = Math.min(data.length, dataStart + offsets[count] - 1);
		index.setOffsets(offsets);
		index.setData(Arrays.copyOfRange(data, dataStart, end));
		index.setEnd(end);
		return index;
	}

	/**
	 * The charset (13): the string id (CID for a CID font) of each glyph. The predefined charset
	 * ISOAdobe (0) is the identity, Expert (1) and ExpertSubset (2) come from their tables.
	 */
	private void readCharset(ByteReader reader)
	{
		int count = charStrings.getCount();
		gidToSid = new int[count];
		if (topDict.charset > 2)
		{
			reader.setPosition(topDict.charset);
			int format = reader.readByte() & 0xFF;
			int gid = 1;
			if (format == 0)
			{
				for (; gid < count; gid++)
				{
					gidToSid[gid] = reader.readUShort();
				}
			}
			else
			{
				while (gid < count)
				{
					int first = reader.readUShort();
					int left = format == 1 ? reader.readByte() & 0xFF : reader.readUShort();
					for (int i = 0; i <= left && gid < count; i++)
					{
						gidToSid[gid++] = first + i;
					}
				}
			}
		}
		else if (topDict.charset > 0)
		{
			int[] sids = topDict.charset == 1 ? EXPERT_CHARSET : EXPERT_SUBSET_CHARSET;
			for (int gid = 0; gid < count && gid < sids.length; gid++)
			{
				gidToSid[gid] = sids[gid];
			}
		}
		else
		{
			for (int gid = 0; gid < count; gid++)
			{
				gidToSid[gid] = gid;
			}
		}
		for (int gid = 0; gid < count; gid++)
		{
			sidToGid.put(Integer.valueOf(gidToSid[gid]), Integer.valueOf(gid));
			String name = getGlyphName(gid);
			if (name != null && !nameToGid.containsKey(name))
			{
				nameToGid.put(name, Integer.valueOf(gid));
			}
		}
	}

	/**
	 * The encoding (12): the Standard Encoding (0, Appendix B), or a custom one of codes and ranges
	 * with its supplements. The Expert Encoding (1, Appendix B) comes from its table.
	 */
	private void readEncoding(ByteReader reader)
	{
		if (topDict.encoding == 0)
		{
			GlyphNameList standard = new GlyphNameList();
			standard.addStandardGlyphs();
			for (int code = 0; code < 256; code++)
			{
				String name = standard.resize(code);
				int gid = getGlyphIndex(name);
				if (gid > 0)
				{
					glyphIndices[code] = gid;
					codes[code] = gidToSid[gid];
				}
			}
			return;
		}
		if (topDict.encoding == 1)
		{
			for (int code = 0; code < 256; code++)
			{
				Integer gid = EXPERT_ENCODING[code] == 0 ? null : sidToGid.get(Integer.valueOf(EXPERT_ENCODING[code]));
				if (gid != null && gid.intValue() > 0)
				{
					setCode(code, gid.intValue());
				}
			}
			return;
		}
		reader.setPosition(topDict.encoding);
		int format = reader.readByte() & 0xFF;
		if ((format & 0x7F) == 0)
		{
			int count = reader.readByte() & 0xFF;
			for (int gid = 1; gid <= count; gid++)
			{
				setCode(reader.readByte() & 0xFF, gid);
			}
		}
		else
		{
			int ranges = reader.readByte() & 0xFF;
			int gid = 1;
			for (int i = 0; i < ranges; i++)
			{
				int first = reader.readByte() & 0xFF;
				int left = reader.readByte() & 0xFF;
				for (int j = 0; j <= left; j++)
				{
					setCode(first + j, gid++);
				}
			}
		}
		if ((format & 0x80) != 0)
		{
			int supplements = reader.readByte() & 0xFF;
			for (int i = 0; i < supplements; i++)
			{
				int code = reader.readByte() & 0xFF;
				Integer gid = sidToGid.get(Integer.valueOf(reader.readUShort()));
				if (gid != null)
				{
					setCode(code, gid.intValue());
				}
			}
		}
	}

	private void setCode(int code, int gid)
	{
		if (code < 256 && gid < gidToSid.length)
		{
			glyphIndices[code] = gid;
			codes[code] = gidToSid[gid];
		}
	}
}
