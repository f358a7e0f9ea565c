/*
 * Parses and prints selector position expressions of the form an+b, such as "2n+1", "-n+3" or "5".
 * parse() pulls tokens from a NumericLexer and fills three optional parts, coefficient, variable
 * and constant, each with its own presence flag. format() prints only the parts whose flag is set,
 * writing the variable as 'N'.
 */
package com.belvovio.watermark.internal.common.api.imaging.system.selectors;

import com.belvovio.watermark.internal.common.api.imaging.system.lang.Integers;
import com.belvovio.watermark.internal.common.api.imaging.system.lexers.NumericLexer;

public class NthExpression {
	// Parses an "an+b" expression; the keywords odd and even are rewritten to their numeric forms.
	public static NthExpression parse(String value) {
		NthExpression expr = new NthExpression();
		NumericLexer lex = new NumericLexer(value);
		try {
			int token;

			// sign starts as the sign of the leading term and becomes its value once a number is
			// read; coeffSign records that an explicit sign or number came before n, so a bare "n"
			// sets no coefficient.
			int sign = 1;
			int coeffSign = 0;
			switch (token = lex.nextToken()) {
			default:
				break;
			case NumericLexer.TOKEN_ODD:
				return parse("2n+1");
			case NumericLexer.TOKEN_EVEN:
				return parse("2n");
			case NumericLexer.TOKEN_PLUS_SIGN:
				coeffSign = 1;
				sign = 1;
				token = lex.nextToken();
				break;
			case NumericLexer.TOKEN_MINUS_SIGN:
				coeffSign = 1;
				sign = -1;
				token = lex.nextToken();
				break;
			}
			if (token == NumericLexer.TOKEN_NUMBER) {
				coeffSign = 1;
				sign *= Integers.parse(lex.getTokenText());
				token = lex.nextToken();
			}
			// Input that ends after a sign or number is a constant alone: "5" gives constant 5 and
			// "-3" gives -3.
			if (token == NumericLexer.TOKEN_EOS) {
				expr.constant = sign;
				expr.hasConstant = true;
				return expr;
			}
			// Tracing "-n+3": the minus sets sign to -1, n stores coefficient -1 with the
			// variable, then the plus branch below reads 3 as the constant.
			if (token == NumericLexer.TOKEN_N) {
				if (coeffSign != 0) {
					expr.coefficient = sign;
					expr.hasCoefficient = true;
				}
				expr.hasVariable = true;
				token = lex.nextToken();
			}
			if (token == NumericLexer.TOKEN_EOS) {
				return expr;
			}
			switch (token) {
			case NumericLexer.TOKEN_PLUS_SIGN:
				expr.hasConstant = true;
				// The token after the sign is expected to be the number whose text becomes the
				// constant.
				lex.nextToken();
				expr.constant = Integers.parse(lex.getTokenText());
				break;
			case NumericLexer.TOKEN_MINUS_SIGN:
				expr.hasConstant = true;
				lex.nextToken();
				expr.constant = -Integers.parse(lex.getTokenText());
				break;
			}
			return expr;
		} finally {
			if (lex != null) {
				lex.dispose();
			}
		}
	}

	private int coefficient;
	private boolean hasCoefficient;

	private int constant;
	private boolean hasConstant;

	private boolean hasVariable;

	public String format() {
		com.belvovio.watermark.internal.encoding.TextBuilder result = new com.belvovio.watermark.internal.encoding.TextBuilder();
		// For "2n+1" this prints "2N+1"; a non-negative constant gets an explicit '+', so a parsed
		// "5" prints as "+5".
		if (hasCoefficient) {
			result.appendInt(coefficient);
		}
		if (hasVariable) {
			result.appendChar('N');
		}
		if (hasConstant) {
			if (constant >= 0) {
				result.append("+");
			}

			result.appendInt(constant);
		}
		return result.toString();
	}
}
