/*
 * Splits a CSS-style numeric value into tokens: a plus or minus sign, a dot, or a number with an
 * optional unit suffix such as px, deg or dpcm. scan() looks at the current character ch and, for
 * a digit, hands off to readNumber, which continues into readFraction once it meets a dot followed
 * by a digit. Both loops end in matchKeyword, which matches the unit letters in any case and turns
 * the number and its unit into one token. A unit counts only when it reaches the end of the input,
 * and getSuffixLength reports how many characters of that token are unit text.
 */
package com.belvovio.watermark.internal.common.api.imaging.system.lexers;

import com.belvovio.watermark.internal.io.TextReader;
import com.belvovio.watermark.internal.common.api.imaging.system.parsing.Lexer;
import com.belvovio.watermark.internal.common.api.imaging.system.parsing.LexerErrors;

public class NthLexer extends Lexer {
	public NthLexer(TextReader reader) {
		super(reader);
	}

	@Override
	protected void scan() {
		try {
			// End of input is signalled by ch == -1, which maps straight to TOKEN_EOS; each sign
			// token consumes just its one character.
			switch (ch) {
			default:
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
			case '.':
				// A digit right after the dot starts a fraction with no integer part, such as
				// ".5em"; readFraction is entered with ch on that first digit and advances past
				// it.
				switch (nextChar()) {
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
					token = readFraction();
					return;

				default:
					token = TOKEN_DOT;
					nextChar();
					return;
				}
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
				// The whole numeral, its unit and any trailing text are consumed here as a single
				// token.
				token = readNumber();
				return;
			}
		} catch (RuntimeException ex) {
			throw LexerErrors.wrap(ex);
		}
	}

	/**
	 * Entered with ch on the first digit; each loop step advances one character. Tracing "12.5px":
	 * '2' continues, '.' is followed by '5' so readFraction takes over, which stops at 'p' and
	 * lets matchKeyword return TOKEN_PX.
	 */
	int readNumber() {
		while (true) {
			switch (nextChar()) {
			default:
				return matchKeyword(true);

			case '.':
				switch (nextChar()) {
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
					return readFraction();

				default:
					// A dot with no digit after it, as in "3." or "3.px", is rejected with the
					// text read so far.
					throw LexerErrors.invalidNumber(getText());
				}
				// not reached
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
				continue;
			}
		}
	}

	/**
	 * Consumes the remaining fraction digits; matchKeyword is told integer is false, so a bare
	 * value such as "0.25" ends as TOKEN_NUM rather than TOKEN_INT.
	 */
	int readFraction() {
		while (true) {
			switch (nextChar()) {
			default:
				return matchKeyword(false);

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
				continue;
			}
		}

	}

	/**
	 * Starts on the first character after the digits. Each branch reads one more letter of a unit
	 * name, upper or lower case, and returns that unit's token only if the next character is end
	 * of input; a mismatch, or letters left after a full unit, leaves the labelled switch through
	 * break word.
	 */
	int matchKeyword(boolean integer) {
		word: switch (ch) {
		case '%':
			nextChar();
			if (ch == -1) {
				return TOKEN_PERCENT;
			}
			break word;
		case 'c':
		case 'C':
			switch (nextChar()) {
			case 'h':
			case 'H':
				nextChar();
				if (ch == -1) {
					return TOKEN_CH;
				}
				break word;
			case 'm':
			case 'M':
				nextChar();
				if (ch == -1) {
					return TOKEN_CM;
				}
				break word;
			default:
				break word;
			}
		case 'd':
		case 'D':
			switch (nextChar()) {
			case 'e':
			case 'E':
				switch (nextChar()) {
				case 'g':
				case 'G':
					nextChar();
					if (ch == -1) {
						return TOKEN_DEG;
					}
					break word;
				default:
					break word;
				}
			case 'p':
			case 'P':
				switch (nextChar()) {
				case 'i':
				case 'I':
					nextChar();
					if (ch == -1) {
						return TOKEN_DPI;
					}
					break word;
				case 'c':
				case 'C':
					switch (nextChar()) {
					case 'm':
					case 'M':
						nextChar();
						if (ch == -1) {
							return TOKEN_DPCM;
						}
						break word;
					default:
						break word;
					}
				case 'p':
				case 'P':
					switch (nextChar()) {
					case 'x':
					case 'X':
						nextChar();
						if (ch == -1) {
							return TOKEN_DPPX;
						}
						break word;
					default:
						break word;
					}
				default:
					break word;
				}
			default:
				break word;
			}
		case 'e':
		case 'E':
			switch (nextChar()) {
			case 'm':
			case 'M':
				nextChar();
				if (ch == -1) {
					return TOKEN_EM;
				}
				break word;
			case 'x':
			case 'X':
				nextChar();
				if (ch == -1) {
					return TOKEN_EX;
				}
				break word;
			default:
				break word;
			}
		case 'g':
		case 'G':
			switch (nextChar()) {
			case 'r':
			case 'R':
				switch (nextChar()) {
				case 'a':
				case 'A':
					switch (nextChar()) {
					case 'd':
					case 'D':
						nextChar();
						if (ch == -1) {
							return TOKEN_GRAD;
						}
						break word;
					default:
						break word;
					}
				default:
					break word;
				}

			default:
				break word;
			}
		case 'h':
		case 'H':
			switch (nextChar()) {
			case 'z':
			case 'Z':
				nextChar();
				if (ch == -1) {
					return TOKEN_HZ;
				}
				break word;
			default:
				break word;
			}
		case 'i':
		case 'I':
			switch (nextChar()) {
			case 'n':
			case 'N':
				nextChar();
				if (ch == -1) {
					return TOKEN_IN;
				}
				break word;
			default:
				break word;
			}
		case 'k':
		case 'K':
			switch (nextChar()) {
			case 'h':
			case 'H':
				switch (nextChar()) {
				case 'z':
				case 'Z':
					nextChar();
					if (ch == -1) {
						return TOKEN_KHZ;
					}
					break word;
				default:
					break word;
				}
			default:
				break word;
			}
		case 'm':
		case 'M':
			switch (nextChar()) {
			case 'm':
			case 'M':
				nextChar();
				if (ch == -1) {
					return TOKEN_MM;
				}
				break word;
			case 's':
			case 'S':
				nextChar();
				if (ch == -1) {
					return TOKEN_MS;
				}
				break word;
			default:
				break word;
			}
		case 'p':
		case 'P':
			switch (nextChar()) {
			case 'c':
			case 'C':
				nextChar();
				if (ch == -1) {
					return TOKEN_PC;
				}
				break word;
			case 't':
			case 'T':
				nextChar();
				if (ch == -1) {
					return TOKEN_PT;
				}
				break word;
			case 'x':
			case 'X':
				nextChar();
				if (ch == -1) {
					return TOKEN_PX;
				}
				break word;
			default:
				break word;
			}
		case 'r':
		case 'R':
			switch (nextChar()) {
			case 'a':
			case 'A':
				switch (nextChar()) {
				case 'd':
				case 'D':
					nextChar();
					if (ch == -1) {
						return TOKEN_RAD;
					}
					break word;
				default:
					break word;
				}

			case 'e':
			case 'E':
				switch (nextChar()) {
				case 'm':
				case 'M':
					nextChar();
					if (ch == -1) {
						return TOKEN_REM;
					}
					break word;
				default:
					break word;
				}

			default:
				break word;
			}
		case 's':
		case 'S':
			nextChar();
			if (ch == -1) {
				return TOKEN_S;
			}
			break word;
		default:
			break word;
		}
		// No unit matched: at end of input the value is a plain number, so "42" gives TOKEN_INT;
		// otherwise the rest is skipped and reported as an error, as for "10pxa", where 'a'
		// follows a complete unit.
		if (ch == -1) {
			return integer ? TOKEN_INT : TOKEN_NUM;
		}
		skipInvalid();
		return TOKEN_ERROR;
	}

	@Override
	protected int getSuffixLength() {
		switch (token) {
		case TOKEN_PLUS_SIGN:
		case TOKEN_MINUS_SIGN:
		case TOKEN_PERCENT:
		case TOKEN_S:
			return 1;
		case TOKEN_EM:
		case TOKEN_EX:
		case TOKEN_PX:
		case TOKEN_IN:
		case TOKEN_CM:
		case TOKEN_MM:
		case TOKEN_PT:
		case TOKEN_PC:
		case TOKEN_MS:
		case TOKEN_HZ:
		case TOKEN_CH:
			return 2;
		case TOKEN_DEG:
		case TOKEN_RAD:
		case TOKEN_KHZ:
		case TOKEN_DPI:
		case TOKEN_REM:
			return 3;
		case TOKEN_GRAD:
		case TOKEN_DPCM:
		case TOKEN_DPPX:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * TOKEN_EOS shares the value -1 with the end-of-input mark held in ch.
	 */
	public static final int TOKEN_EOS = -1;
	public static final int TOKEN_PLUS_SIGN = 1;
	public static final int TOKEN_MINUS_SIGN = 2;
	public static final int TOKEN_INT = 13;
	public static final int TOKEN_NUM = 14;
	public static final int TOKEN_EM = 15;
	public static final int TOKEN_EX = 16;
	public static final int TOKEN_PX = 17;
	public static final int TOKEN_IN = 18;
	public static final int TOKEN_CM = 19;
	public static final int TOKEN_MM = 20;
	public static final int TOKEN_PT = 21;
	public static final int TOKEN_PC = 22;
	public static final int TOKEN_PERCENT = 23;
	public static final int TOKEN_DEG = 28;
	public static final int TOKEN_GRAD = 29;
	public static final int TOKEN_RAD = 30;
	public static final int TOKEN_MS = 31;
	public static final int TOKEN_S = 32;
	public static final int TOKEN_HZ = 33;
	public static final int TOKEN_KHZ = 34;
	public static final int TOKEN_ERROR = 42;
	public static final int TOKEN_DOT = 43;
	public static final int TOKEN_DPI = 44;
	public static final int TOKEN_DPCM = 45;
	public static final int TOKEN_DPPX = 46;
	public static final int TOKEN_REM = 48;
	public static final int TOKEN_CH = 49;
}
