/*
 * Static helpers for the ICC colour code: clamping to 0..1, comparing colour-space signatures and
 * counting their channels, inverting a 3x3 matrix in place, and turning tag-type and profile-class
 * signatures into display names. The name lookups throw NotSupportedException for any signature
 * they do not list, so a caller that only wants a label for a message still fails on unknown
 * input.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class MathHelper {
	public static boolean isOne(float a) {
		// The tolerance is 1e-7 on either side, and the float is widened to double for the
		// comparison.
		return a > 1 - 0.0000001 && a < 1 + 0.0000001;
	}

	public static boolean isNegative(float v) {
		return v < 0;
	}

	public static float clampNonNegative(float v) {
		return v < 0 ? 0 : v;
	}

	public static float clamp01(float v) {
		if (v < 0)
			return 0.0f;
		if (v > 1.0)
			return 1.0f;

		return v;
	}

	/**
	 * Only the first three entries are clamped, whatever the array length.
	 */
	public static void clamp01All(float[] x) {
		for (int i = 0; i < 3; i++) {
			x[i] = clamp01(x[i]);
		}
	}

	/**
	 * Two spaces match when their signatures are equal, when both are among the isPcsSpace
	 * signatures, or when both are among the isCmykLike signatures.
	 */
	public static boolean areCompatibleSpaces(int colorSpace1, int colorSpace2) {
		boolean ok = colorSpace1 == colorSpace2;

		ok = ok || (isPcsSpace(colorSpace1) && isPcsSpace(colorSpace2));
		ok = ok || (isCmykLike(colorSpace1) && isCmykLike(colorSpace2));

		return ok;
	}

	public static boolean isPcsSpace(int colorSpace) {
		return colorSpace == 1482250784 || colorSpace == 1281450528;
	}

	public static boolean isCmykLike(int colorSpace) {
		return colorSpace == 1129142603 || colorSpace == 876825682;
	}

	/**
	 * Three signatures give 3 channels, one gives 4 and one gives 1; anything else throws,
	 * including the second signature accepted by isCmykLike.
	 */
	public static byte channelCount(int colorSpace) {
		switch (colorSpace) {
		case 1482250784:
		case 1281450528:
		case 1380401696:
			return 3;
		case 1129142603:
			return 4;
		case 1196573017:
			return 1;
		}

		throw new NotSupportedException(
				StringHelper.format("Not supported ColorSpace: {0}", TypeUtils.box(Integer.valueOf(colorSpace))));
	}

	/**
	 * Inverts a row-major matrix in place by dividing its adjugate by the determinant, which is
	 * expanded along the first row. Only an exactly zero determinant returns false and leaves m
	 * untouched; for example, diagonal 2, 4, 5 has determinant 40 and becomes 0.5, 0.25, 0.2.
	 */
	public static boolean invert3x3(float[] m) {
		float det = m[0] * (m[4] * m[8] - m[7] * m[5]) - m[1] * (m[3] * m[8] - m[6] * m[5])
				+ m[2] * (m[3] * m[7] - m[6] * m[4]);

		if (det == 0.0f)
			return false;

		float[] inv = new float[9];

		inv[0] = m[4] * m[8] - m[7] * m[5];
		inv[1] = -(m[3] * m[8] - m[6] * m[5]);
		inv[2] = m[3] * m[7] - m[6] * m[4];

		inv[3] = -(m[1] * m[8] - m[7] * m[2]);
		inv[4] = m[0] * m[8] - m[6] * m[2];
		inv[5] = -(m[0] * m[7] - m[6] * m[1]);

		inv[6] = m[1] * m[5] - m[4] * m[2];
		inv[7] = -(m[0] * m[5] - m[3] * m[2]);
		inv[8] = m[0] * m[4] - m[3] * m[1];

		// The cofactors are written back transposed, which turns the cofactor matrix into the
		// adjugate.
		m[0] = inv[0] / det;
		m[1] = inv[3] / det;
		m[2] = inv[6] / det;

		m[3] = inv[1] / det;
		m[4] = inv[4] / det;
		m[5] = inv[7] / det;

		m[6] = inv[2] / det;
		m[7] = inv[5] / det;
		m[8] = inv[8] / det;

		return true;
	}

	/**
	 * Used for error messages; TagFactory calls it when it meets a signature it cannot build.
	 */
	public static String tagTypeName(int signature) {
		switch (signature) {
		case 1482250784:
			return "XyzType (XyzArrayType)";
		case 1668641398:
			return "CurveType";
		case 1684108385:
			return "DataType";
		case 1685350765:
			return "DateTimeType";
		case 1885434465:
			return "ParametricCurveType";

		case 1852009522:
			return "NamedColor2Type";

		case 1835430961:
			return "Lut8Type";
		case 1835430962:
			return "Lut16Type";
		case 1832993312:
			return "LutAtoBType";
		case 1833058592:
			return "LutBtoAType";

		case 1835360627:
			return "MeasurementType";

		case 1886610801:
			return "ProfileSequenceDescType";
		case 1886611812:
			return "ProfileSequceIdType";

		case 1919120178:
			return "ResponseCurveSet16Type";

		case 1936077618:
			return "S15Fixed16ArrayType";

		case 1936287520:
			return "SignatureType";
		case 1952807028:
			return "TextType";
		case 1969632050:
			return "U16Fixed16ArrayType";
		case 1969827896:
			return "UInt8ArrayType";
		case 1969828150:
			return "UInt16ArrayType";
		case 1969828658:
			return "UInt32ArrayType";
		case 1969829428:
			return "UInt64ArrayType";

		case 1667789421:
			return "ChromaticityType";
		case 1668051567:
			return "ColorantOrderType";
		case 1668051572:
			return "ColorantTableType";

		case 1684370275:
			return "TextDescriptionType";

		case 1650877472:
			return "UcrBgType";
		case 1668441193:
			return "CrdInfoType";
		case 1835824483:
			return "MultiLocalizedUnicodeType";

		case 1935897198:
			return "ScreeningType";
		case 1986618743:
			return "ViewingConditionsType";
		case 1836082548:
			return "MultiProcessElementType";

		case 1684628340:
			return "DictType";
		case 1684371059:
			return "DeviceSettingsType";

		default:
			throw new NotSupportedException("Invalid TagTypeSignature");
		}
	}

	public static String profileClassName(int profileClassSignature) {
		switch (profileClassSignature) {
		case 1935896178:
			return "InputClass";
		case 1835955314:
			return "DisplayClass";
		case 1886549106:
			return "OutputClass";
		case 1818848875:
			return "LinkClass";
		case 1633842036:
			return "AbstractClass";
		case 1936744803:
			return "ColorSpaceClass";
		case 1852662636:
			return "NamedColorClass";

		default:
			throw new NotSupportedException("Invalid ProfileClassSignature");
		}

	}

}
