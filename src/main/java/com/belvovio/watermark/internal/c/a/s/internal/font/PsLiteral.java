package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.gif.io.StreamUtils;

/// <summary>
/// A PostScript literal
/// </summary>
public class PsLiteral extends DataSource {
	/**
	 * Leaves value null; only reachable from inside this class.
	 */
	private PsLiteral() {
	}

	/// <summary>
	/// Gets a string value containing the name of the literal
	/// </summary>
	private String value;

	/// <summary>
	/// Create a new PsLiteral with the given value
	/// </summary>
	/// <param name="value">The value of the literal</param>
	public PsLiteral(String value) {
		this.value = value;
	}

	/// <summary>
	/// Gets the value of the literal
	/// </summary>
	public final String getValue() {
		return this.value;
	}

	@Override
	public Stream getStream() {
		// A new stream is built from the text on every call.
		return StreamUtils.fromString(value);
	}

	/**
	 * Every stream is built anew for the caller, so the caller owns it.
	 */
	@Override
	public boolean ownsStream() {
		return true;
	}

	@Override
	public Object copy() {
		// Strings are immutable, so sharing the value keeps copies independent.
		return new PsLiteral(this.value);
	}
}
