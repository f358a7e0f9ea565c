package com.belvovio.watermark.internal.enumconverters;

/**
 * Converts the constants of one enumeration to and from their keywords.
 */
abstract class EnumConverter<T> {
	/** The keyword of the value. */
	public abstract String format(T value);

	/** Stores the constant of the keyword in result[0]. */
	public abstract boolean parse(String value, T[] result);
}
