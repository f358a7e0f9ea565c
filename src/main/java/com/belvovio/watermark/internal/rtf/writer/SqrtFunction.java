/*
 * Square root of the value's magnitude, so -9.0 gives 3.0.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class SqrtFunction implements Layoutable
{
	@Override
	public final double sqrt(double value)
	{
		double res = Math.abs(value);

		return Math.sqrt(res);
	}
}
