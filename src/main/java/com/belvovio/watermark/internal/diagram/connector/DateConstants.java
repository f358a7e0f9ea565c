/*
 * Holds shared static constants: three two-character arrays, boxed boolean and numeric values,
 * unit factors and four DateTime reference dates. Every field is a non-final static, so all users
 * see the same values.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.system.DateTime;

class DateConstants
{
	static char[] firstPair = new char[] { (char)'\u5e73', (char)'\u6210' };
	static char[] secondPair = new char[] { (char)'\u4e0a', (char)'\u5348' };
	static char[] thirdPair = new char[] { (char)'\u4e0b', (char)'\u5348' };

	static Object trueValue = true;
	static Object falseValue = false;
	static Object zeroValue = 0;
	static Object zeroDouble = 0.0;
	static Object oneDouble = 1.0;
	static Object minusOneValue = -1;

	/**
	 * 12700 EMUs make one point; DrawingML angles use 60000 units per degree and percentages
	 * 100000 units.
	 */
	static double emuPerPoint = 12700.0;
	static int angleUnitsPerDegree = 60000;
	static int percentUnits = 100000;

	static DateTime epoch1900Leap = new DateTime(1900, 3, 1);
	static DateTime epoch1904 = new DateTime(1904, 1, 1);
	static DateTime epochBeforeLeap = new DateTime(1899, 12, 30);
	static DateTime epochMinusOne = new DateTime(1899, 12, 31);
}
