/*
 * Tokenizes an "an+b" style string, as read by NthExpression.parse, into signs, runs of digits,
 * the letter n and the keywords odd and even, all matched in any case. scan() dispatches on the
 * current character, and scanDigits consumes a whole digit run so the next token starts at the
 * first non-digit.
 */
package com.belvovio.watermark.internal.common.api.imaging.system.lexers;

import com.belvovio.watermark.internal.common.api.imaging.system.parsing.Lexer;

public class NumericLexer extends Lexer {
	public NumericLexer(String text) {
		super(text, true);
	}

	@Override
	protected void scan() {

		word: switch (ch) {
		case ' ':
			scan();
			return;
		case -1:
			token = TOKEN_EOS;
			return;
		case '+':
			token = TOKEN_PLUS_SIGN;
			nextChar();
			return;

		case '-':
			token = TOKEN_MINUS_SIGN;
			nextChar();
			return;
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			scanDigits();
			return;
		// Letters are matched one at a time; a partial word such as "ev" or "ox" breaks out of the
		// labelled switch and ends as TOKEN_UNKNOWN.
		case 'e':
		case 'E':
			switch (nextChar()) {
			case 'v':
			case 'V':
				switch (nextChar()) {
				case 'e':
				case 'E':
					switch (nextChar()) {
					case 'n':
					case 'N':
						nextChar();
						if (ch == -1) {
							token = TOKEN_EVEN;
						}
						return;
					default:
						break word;
					}
				default:
					break word;
				}
			default:
				break word;
			}
		case 'n':
		case 'N':
			// n is a one-character token, so "3n" yields TOKEN_NUMBER and then TOKEN_N.
			token = TOKEN_N;
			nextChar();
			return;
		case 'o':
		case 'O':
			switch (nextChar()) {
			case 'd':
			case 'D':
				switch (nextChar()) {
				case 'd':
				case 'D':
					nextChar();
					if (ch == -1) {
						token = TOKEN_ODD;
					}
					return;
				default:
					break word;
				}
			default:
				break word;
			}

		}
		token = TOKEN_UNKNOWN;
	}

	/**
	 * Entered with ch on the first digit; it leaves ch on the first character after the run, so
	 * "12+1" gives a TOKEN_NUMBER for "12" and the '+' is scanned next.
	 */
	void scanDigits() {
		boolean stop;
		do {
			stop = false;
			switch (nextChar()) {
			default:
				stop = true;
				break;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				break;
			}
		} while (!stop);
		token = TOKEN_NUMBER;
	}

	@Override
	protected int getSuffixLength() {
		// At end of input the suffix length is 0; otherwise signs, numbers and n count 1
		// character, odd 3 and even 4, and other tokens defer to the base Lexer.
		if (ch == -1) {
			return 0;
		}
		switch (token) {
		case TOKEN_PLUS_SIGN:
		case TOKEN_MINUS_SIGN:
		case TOKEN_NUMBER:
		case TOKEN_N:
			return 1;
		case TOKEN_ODD:
			return 3;
		case TOKEN_EVEN:
			return 4;
		default:
			return super.getSuffixLength();
		}
	}

	public static final int TOKEN_EOS = -1;
	public static final int TOKEN_UNKNOWN = 0;
	public static final int TOKEN_PLUS_SIGN = 1;
	public static final int TOKEN_MINUS_SIGN = 2;
	public static final int TOKEN_NUMBER = 3;

	public static final int TOKEN_N = 4;
	public static final int TOKEN_ODD = 5;
	public static final int TOKEN_EVEN = 6;
}
