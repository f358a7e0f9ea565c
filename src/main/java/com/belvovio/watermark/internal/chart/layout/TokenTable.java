package com.belvovio.watermark.internal.chart.layout;

/**
 * The value tokens of a VML path, one row of tokens a command.
 */
class TokenTable
{
	private final String[][] rows;

	public TokenTable(String[][] rows)
	{
		this.rows = rows;
	}

	public final void setRow(int row, String[] tokens)
	{
		rows[row] = tokens;
	}

	public final String[] getRow(int row)
	{
		return rows[row];
	}

	public final String getToken(int row, int index)
	{
		return rows[row][index];
	}

	/**
	 * The character at position of a token, e.g. its first character to tell a number from a
	 * guide name.
	 */
	public final char getChar(int row, int index, int position)
	{
		return rows[row][index].charAt(position);
	}
}
