/*
 * Converts between pattern fill names and byte codes, where each code is the name's position in a
 * fixed table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 Represents a pattern fill type.
*/
public class PatternFillType
{
	/**
	 * The position in this array is the code: "unknown" is 0, "pct5" is 1 and "pct10" is 2.
	 */
	private static final StringIndexMap patternNames = new StringIndexMap(new String[] {"unknown", "pct5", "pct10", "pct20", "pct25", "pct30", "pct40", "pct50", "pct60", "pct70", "pct75", "pct80", "pct90", "dkHorz", "dkVert", "dkDnDiag", "dkUpDiag", "smCheck", "trellis", "ltHorz", "ltVert", "ltDnDiag", "ltUpDiag", "smGrid", "dotDmnd", "wdDnDiag", "wdUpDiag", "dashUpDiag", "dashDnDiag", "narVert", "narHorz", "dashVert", "dashHorz", "lgConfetti", "lgGrid", "horzBrick", "lgCheck", "smConfetti", "zigZag", "solidDmnd", "diagBrick", "openDmnd", "plaid", "sphere", "weave", "dotGrid", "divot", "shingle", "wave", "horz", "vert", "cross", "dnDiag", "upDiag", "diagCross"});

	public static byte parse(String s)
	{
		// The table index is narrowed to a byte, e.g. "pct5" gives 1.
		return (byte)patternNames.indexOf(s);
	}

	public static String format(byte value)
	{
		// Reverse lookup by position, e.g. format((byte) 1) yields "pct5".
		return patternNames.nameOf(value);
	}
}
