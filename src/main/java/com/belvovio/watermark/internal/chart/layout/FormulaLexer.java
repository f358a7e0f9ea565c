/*
 * Splits a string into SyntaxTokens for the keywords rotate, scale, translate, skewX and skewY,
 * for parentheses and commas, for runs that start with a digit or a '-' followed by a digit, and
 * for leftover single characters. The string is encoded to UTF-8 and read one byte at a time
 * through a BufferedStreamReader. The constructor runs init, which checks for a byte order mark
 * and primes the first character. nextToken then calls readToken, which skips whitespace and ';'
 * comments and picks a handler from the static tokenTypes table by the first character. A chain of
 * one-character match methods extends the token in tokenBuffer. Types are 0 at end of input, 1 for
 * number runs, 2 to 6 for the keywords, 7 to 9 for '(' ')' ',' and 10 for anything else.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FormulaLexer
{
	/**
	 * Source of bytes. init swaps it for a BomSkippingReader once a byte order mark is confirmed,
	 * and restoreState seeks it back to a token's start.
	 */
	public BufferedStreamReader reader;

	/**
	 * Token being built by readToken; restoreState reads its saved start position and line data to
	 * rewind.
	 */
	private SyntaxToken token;

	/**
	 * The single character of lookahead: every scan method tests it and appendChar consumes it.
	 * 65536 stands for the end of the stream.
	 */
	private int currentChar;
	/**
	 * Reader position taken just before currentChar was read, so the startPosition copied into a
	 * token points at its first character.
	 */
	private int position;
	/**
	 * Counts every character read, tabs as one; advance does not reset it at a newline.
	 */
	private int column;
	/**
	 * Characters read since the last newline; advance zeroes it on '\n'.
	 */
	private int lineOffset;
	private int lineNumber;
	/**
	 * Newlines owed after a skipped comment. advance hands these out as '\n' without reading and
	 * without counting the line again.
	 */
	private int pendingNewlines;
	/**
	 * First-character dispatch table filled by the static block; readToken treats a character
	 * missing from it as 0.
	 */
	private static final GenericDictionary<Integer, Integer> tokenTypes = new GenericDictionary<Integer, Integer>(128);
	/**
	 * Sentinel before any queued tokens: nextToken returns head.next when present and moves head
	 * onto it.
	 */
	private SyntaxToken head;

	private SyntaxToken tail;
	/**
	 * Text of the token being read; appendChar doubles it when full, and tokenLength counts the
	 * used characters.
	 */
	private char[] tokenBuffer = new char[128];
	private int tokenLength;
	private static final NameTable emptyString;

	public FormulaLexer(String s)
	{
		ByteArrayStream stream = new ByteArrayStream(Encoding.getUTF8().getBytes(s));
		this.reader = new BufferedStreamReader(stream, false);
		init();
	}


	private void init()
	{
		//keep the current charachter position
		this.position = -1;

		// Keep the line number for the inital line
		this.lineNumber = 1;

		// Keep the line offset for the token
		this.lineOffset = 0;

		// Keep the column position
		this.column = -1;

		// Keep track of pending newlines from skipped comments
		this.pendingNewlines = 0;

		// Loads the first byte so currentChar is valid before any token is read.
		advance();

		// A leading 0xEF must be followed by 0xBB 0xBF, or construction fails with a
		// SyntaxException.
		if (currentChar == 0xEF)
		{
			advance();
			int byte1 = currentChar;
			advance();
			int byte2 = currentChar;

			if (byte1 != 0xBB || byte2 != 0xBF)
			{
				throw new SyntaxException(StringHelper.format("illegal byte order mark: EF {0,2:X} {1,2:X}",TypeUtils.box(byte1), TypeUtils.box(byte2)));

			}
			//Skip the BOM
			reader = new BomSkippingReader(reader);
			// The three mark bytes were counted by advance, so lineOffset and column are reset
			// before the first real character is read.
			lineOffset = 0;
			column = -1;
			advance();
		}
		// keep track of the head of the list
		head = new SyntaxToken();
		// keep track of the tail of the list
		tail = head;
	}

	/// Read the next character.
	private void advance()
	{
		// Owed newlines from skipComment are served first and do not touch the reader, position or
		// counters.
		if (pendingNewlines > 0)
		{
			currentChar = '\n';
			pendingNewlines--;
		}
		else
		{
			position = reader.getPosition();
			currentChar = reader.readByte();
			lineOffset++;

			// Increment the column. Note: we count tabs as 1 character
			column++;

			// Treat CR by itself as a newline
			if (currentChar == '\r' && reader.peekByte() != '\n')
			{
				// A CR followed by LF stays a CR, which readToken skips as whitespace, and only
				// the LF counts the line. So "a\r\nb" adds one to lineNumber, not two.
				currentChar = '\n';
			}

			// If we hit a new line then increment the line number and reset the line offset
			if (currentChar == '\n')
			{
				lineNumber++;
				lineOffset = 0;
			}
		}
	}

	/**
	 * Moves currentChar into tokenBuffer and reads the next character. At end of stream it stores
	 * nothing and does not advance, so a scan that reaches the end stops without growing the
	 * token.
	 */
	private void appendChar()
	{
		// For example, the 128-char buffer becomes 256 when the 129th character arrives, keeping
		// the copied prefix.
		if (tokenLength >= tokenBuffer.length)
		{
			char[] newBuffer = new char[2*tokenBuffer.length];
			ArrayUtil.copy(ArrayUtil.wrap(tokenBuffer), 0, ArrayUtil.wrap(newBuffer), 0, tokenBuffer.length);
			tokenBuffer = newBuffer;
		}

		// 65536 marks the end of the stream
		if (currentChar != 65536)
		{
			tokenBuffer[tokenLength++] = (char)currentChar;
			advance();
		}
	}

	/**
	 * Skips from ';' through the end of its line. It returns true at the newline and false at end
	 * of stream, leaving currentChar at the end marker so readToken goes on to emit the end token.
	 */
	private boolean skipComment()
	{
		int search = 1;
		int beginCommentLineNumber = lineNumber;
		int beginCommentToken = this.position;
		int beforeCommentLineOffset = lineOffset;
		int beforeCommentColumn = column;

		advance();

		while (true)
		{
			if (currentChar == '\n')
			{
				--search;
				if (search == 0)
				{
					// lineNumber already rose when advance read the newline, so this is 1 for a
					// one-line comment. The advance below serves that '\n' back as currentChar
					// instead of reading past it.
					pendingNewlines = lineNumber - beginCommentLineNumber;
					advance();
					return true;
				}
				advance();
			}
			else if (currentChar == 65536)
			{
				return false;
			}
			else
			{
				advance();
			}
		}
	}

	private SyntaxToken readToken()
	{
		// Skip leading whitespace
		while (currentChar == ' ' || (currentChar >= 9 && currentChar <= 10) || currentChar == '\r')
		{
			// Whitespace is space, tab, LF and CR only; a vertical tab or form feed starts a type
			// 10 token.
			advance();
		}

		// After a comment readToken starts over, so whitespace and comments on the following lines
		// are skipped as well.
		if (currentChar == ';')
		{
			// Line comment, skip to the next line
			if (skipComment())
			{
				return readToken();
			}
		}

		// State 10 is passed as the action down every handler chain, and backtrack uses it as the
		// type of a failed match.
		int state = 10;

		int begin = this.position;

		token = new SyntaxToken();
		token.startPosition = this.position;
		token.lineOffset = this.lineOffset;
		token.lineNumber = this.lineNumber;
		token.column = this.column;

		// A character missing from tokenTypes takes handler 0, which ends it as a one-character
		// type 10 token, e.g. 'a' or '+'.
		int type = 0;
		if (tokenTypes.containsKey(this.currentChar))
		{
			type = tokenTypes.get_Item(this.currentChar);
		}

		tokenLength = 0;
		// The first character is consumed before dispatch, so each handler starts by testing the
		// character after it.
		appendChar();

		switch (type)
		{
		case 0:
			backtrack(state, begin, token);
			break;

		case 1:
			scanWord(state, begin, token);
			break;

		case 2:
			scanSignedInt(state, begin, token);
			break;

		case 3:
			scanIntegerPart(state, begin, token);
			break;

		case 4:
			scanFractionStart(state, begin, token);
			break;

		case 5:
			scanWordOrFraction(state, begin, token);
			break;

		case 6:
			scanExponent(state, begin, token);
			break;

		case 7:
			matchRo(state, begin, token);
			break;

		case 8:
			matchRot(state, begin, token);
			break;

		case 9:
			matchRota(state, begin, token);
			break;

		case 10:
			matchRotat(state, begin, token);
			break;

		case 11:
			matchRotate(state, begin, token);
			break;

		case 12:
			finishRotate(state, begin, token);
			break;

		case 13:
			matchSc(state, begin, token);
			break;

		case 14:
			matchScal(state, begin, token);
			break;

		case 15:
			matchScale(state, begin, token);
			break;

		case 16:
			finishScale(state, begin, token);
			break;

		case 17:
			finishType4(state, begin, token);
			break;

		case 18:
			finishType5(state, begin, token);
			break;

		case 19:
			matchTr(state, begin, token);
			break;

		case 20:
			matchTra(state, begin, token);
			break;

		case 21:
			matchTran(state, begin, token);
			break;

		case 22:
			matchTrans(state, begin, token);
			break;

		case 23:
			matchTransl(state, begin, token);
			break;

		case 24:
			matchTransla(state, begin, token);
			break;

		case 25:
			matchTranslat(state, begin, token);
			break;

		case 26:
			matchTranslate(state, begin, token);
			break;

		case 27:
			finishTranslate(state, begin, token);
			break;

		case 28:
			finishType7(state, begin, token);
			break;

		case 29:
			finishType8(state, begin, token);
			break;

		case 30:
			finishType9(state, begin, token);
			break;

		case 31:
			matchSkOrScale(state, begin, token);
			break;

		case 32:
			matchSk(state, begin, token);
			break;

		case 33:
			matchSkew(state, begin, token);
			break;

		case 34:
			matchSkewAxis(state, begin, token);
			break;

		// End of input: appendChar stored nothing, so this token has type 0 and empty text.
		case -1:
			token.type = 0;
			break;

		}

		token.text = StringHelper.fromCharRange(tokenBuffer, 0, tokenLength);

		return token;
	}

	/**
	 * Ends a token whose pattern did not complete. With action 10 the consumed characters stay in
	 * the token and it becomes type 10: "rox" yields "ro" typed 10, then "x" as the next token.
	 * Any other action would reset tokenLength from begin and rewind through restoreState.
	 */
	private void backtrack(int action, int begin, SyntaxToken token)
	{
		if (action != 10)
		{
			this.tokenLength = begin - token.startPosition;
			restoreState();
		}
		token.type = action;
	}

	/**
	 * Extends the token with ASCII letters and digits until another character appears, then types
	 * it 1. So "12px," gives "12px" and leaves ',' for the next token.
	 */
	private void scanWord(int pAction, int begin, SyntaxToken token)
	{
		int position = this.position;
		int action = 1;

		if ((currentChar >= 48 && currentChar <= 57) || (currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122))
		{
			appendChar();
			// Each character costs one recursive call, so a very long run deepens the stack by one
			// frame per character.
			scanWord(action, position, token);
		}
		else
		{
			token.type = 1;
		}
	}

	/**
	 * A leading '-' needs digits, and repeated '-' are accepted. After the first digit the token
	 * goes on as an unsigned number does, so "-5", "-5.2" and "-2cm" are type 1. A lone "-" is
	 * typed 10.
	 */
	private void scanSignedInt(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar >= 48 && currentChar <= 57)
		{
			appendChar();
			scanWordOrFraction(pAction, begin, token);
		}
		else if (currentChar == 45)
		{
			appendChar();
			scanSignedInt(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	/**
	 * Takes digits, and on a '.' hands over to scanFractionStart; any other character ends the
	 * token through backtrack.
	 */
	private void scanIntegerPart(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar >= 48 && currentChar <= 57)
		{
			appendChar();
			scanIntegerPart(pAction, begin, token);
		}
		else if (currentChar == 46)
		{
			appendChar();
			scanFractionStart(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	/**
	 * Reached after a '.': a letter switches to scanWord, a digit to scanExponent, and anything
	 * else ends the token as type 1, so "3." is a number token.
	 */
	private void scanFractionStart(int pAction, int begin, SyntaxToken token)
	{
		int position = this.position;
		int action = 1;

		if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122))
		{
			appendChar();
			scanWord(action, position, token);
		}
		else if (currentChar >= 48 && currentChar <= 57)
		{
			appendChar();
			scanExponent(action, position, token);
		}
		else
		{
			token.type = 1;
		}
	}

	/**
	 * Handler for a leading digit. "12.5)" runs here for '2', moves to scanFractionStart on '.'
	 * and to scanExponent on '5', ending as "12.5" typed 1 with ')' left over.
	 */
	private void scanWordOrFraction(int pAction, int begin, SyntaxToken token)
	{
		int position = this.position;
		int action = 1;

		if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122))
		{
			appendChar();
			scanWord(action, position, token);
		}
		else if (currentChar >= 48 && currentChar <= 57)
		{
			appendChar();
			scanWordOrFraction(action, position, token);
		}
		else if (currentChar == 46)
		{
			appendChar();
			scanFractionStart(action, position, token);
		}
		else
		{
			token.type = 1;
		}
	}

	/**
	 * Continues after a fraction digit. A second '.' ends the token, so "1.2.3" gives "1.2", then
	 * "." typed 10, then "3".
	 */
	private void scanExponent(int pAction, int begin, SyntaxToken token)
	{
		int position = this.position;
		int action = 1;

		if ((currentChar >= 65 && currentChar <= 90) || (currentChar >= 97 && currentChar <= 122))
		{
			appendChar();
			scanWord(action, position, token);
		}
		else if (currentChar >= 48 && currentChar <= 57)
		{
			appendChar();
			scanExponent(action, position, token);
		}
		else
		{
			token.type = 1;
		}
	}

	/**
	 * Each keyword matcher accepts one fixed character and passes on to the next; a mismatch at
	 * any step goes to backtrack. A leading 'r' runs through this chain to finishRotate.
	 */
	private void matchRo(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 111)
		{
			appendChar();
			matchRot(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchRot(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 116)
		{
			appendChar();
			matchRota(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchRota(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 97)
		{
			appendChar();
			matchRotat(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchRotat(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 116)
		{
			appendChar();
			matchRotate(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchRotate(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 101)
		{
			appendChar();
			finishRotate(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	/**
	 * No boundary check follows a keyword: "rotated" yields "rotate" typed 2 and then "d".
	 */
	private void finishRotate(int pAction, int begin, SyntaxToken token)
	{
		token.type = 2;
	}

	private void matchSc(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 97)
		{
			appendChar();
			matchScal(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchScal(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 108)
		{
			appendChar();
			matchScale(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchScale(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 101)
		{
			appendChar();
			finishScale(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void finishScale(int pAction, int begin, SyntaxToken token)
	{
		token.type = 3;
	}

	private void finishType4(int pAction, int begin, SyntaxToken token)
	{
		token.type = 4;
	}

	private void finishType5(int pAction, int begin, SyntaxToken token)
	{
		token.type = 5;
	}

	/**
	 * A leading 't' enters here, and the chain ends at finishTranslate with type 6.
	 */
	private void matchTr(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 114)
		{
			appendChar();
			matchTra(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTra(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 97)
		{
			appendChar();
			matchTran(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTran(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 110)
		{
			appendChar();
			matchTrans(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTrans(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 115)
		{
			appendChar();
			matchTransl(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTransl(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 108)
		{
			appendChar();
			matchTransla(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTransla(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 97)
		{
			appendChar();
			matchTranslat(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTranslat(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 116)
		{
			appendChar();
			matchTranslate(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchTranslate(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 101)
		{
			appendChar();
			finishTranslate(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void finishTranslate(int pAction, int begin, SyntaxToken token)
	{
		token.type = 6;
	}

	private void finishType7(int pAction, int begin, SyntaxToken token)
	{
		token.type = 7;
	}

	private void finishType8(int pAction, int begin, SyntaxToken token)
	{
		token.type = 8;
	}

	private void finishType9(int pAction, int begin, SyntaxToken token)
	{
		token.type = 9;
	}

	/**
	 * After a leading 's', 'c' continues into the scale chain, whose matchSc then expects the 'a',
	 * and 'k' continues into the skew chain.
	 */
	private void matchSkOrScale(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 99)
		{
			appendChar();
			matchSc(pAction, begin, token);
		}
		else if (currentChar == 107)
		{
			appendChar();
			matchSk(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchSk(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 101)
		{
			appendChar();
			matchSkew(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	private void matchSkew(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 119)
		{
			appendChar();
			matchSkewAxis(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	/**
	 * Only an upper-case 'X' or 'Y' completes skewX (type 4) or skewY (type 5); "skewx" stops at
	 * "skew" typed 10.
	 */
	private void matchSkewAxis(int pAction, int begin, SyntaxToken token)
	{
		if (currentChar == 88)
		{
			appendChar();
			finishType4(pAction, begin, token);
		}
		else if (currentChar == 89)
		{
			appendChar();
			finishType5(pAction, begin, token);
		}
		else
		{
			backtrack(pAction, begin, token);
		}
	}

	/**
	 * Seeks the reader to the token start and re-reads tokenLength characters forward. The line
	 * data are copied back after the first advance, because that advance may count a newline.
	 */
	private void restoreState()
	{
		this.reader.setPosition(this.token.startPosition);
		advance();
		this.lineNumber = this.token.lineNumber;
		this.lineOffset = this.token.lineOffset;
		this.column = this.token.column;

		for (int i = 0; i < this.tokenLength; i++)
		{
			advance();
		}
	}

	/**
	 * If no token is queued, this reads a fresh one from the input; readToken does not link its
	 * tokens into the head list.
	 */
	public final SyntaxToken nextToken()
	{
		if (this.head.next == null)
		{
			return this.readToken();
		}
		else
		{
			SyntaxToken temp = this.head.next;
			head = temp;
			tail = head;

			return this.head;
		}
	}

	/**
	 * Only first characters are mapped: digits, '-', 'r', 's' and 't', the three punctuation
	 * marks, and 65536 for end of input.
	 */
	static
	{
		for (int i = 48; i <= 57; i++)
		{
			tokenTypes.set_Item(i, 5);
		}
		for (int i = 45; i <= 45; i++)
		{
			tokenTypes.set_Item(i, 2);
		}
		tokenTypes.set_Item(114, 7);
		tokenTypes.set_Item(115, 31);
		tokenTypes.set_Item(116, 19);
		tokenTypes.set_Item(40, 28); // '('
		tokenTypes.set_Item(41, 29); // ')'
		tokenTypes.set_Item(44, 30); // ','
		tokenTypes.set_Item(65536, -1);
		emptyString = new NameTable("");
	}
}
