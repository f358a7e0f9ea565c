/*
 * Runs colour values through a profile's pipeline of per-channel curves, an optional colour lookup
 * table and an optional matrix, between the base class's forward and reverse steps. initMatrix
 * must be called before transform: it requires a profile, prepares the curves and sets up the
 * table's corner offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

class MatrixShaperTransform extends ColorTransform {
	private ProfileTransform profile;
	private TransferCurve[] inputCurves;
	private TransferCurve[] outputCurves;
	private TransferCurve[] matrixCurves;

	public MatrixShaperTransform(ProfileTag tag) {
		this.profile = TypeUtils.cast(tag, ProfileTransform.class);
		this.inputCurves = null;
		this.outputCurves = null;
		this.matrixCurves = null;
	}

	@Override
	public void initMatrix() {
		super.initMatrix();

		if (this.profile == null) {
			throw new IccHeaderException();
		}

		this.inputCurves = checkCurves(this.profile.peekInputCurves());
		this.outputCurves = checkCurves(this.profile.peekOutputCurves());
		this.matrixCurves = checkCurves(this.profile.peekMatrixCurves());

		if (this.profile.peekClut() != null) {
			this.profile.peekClut().initOffsets();
		}
	}

	/**
	 * Prepares every curve, then returns the array if any curve is not descending. A null array,
	 * or one where all curves report descending, yields null, which makes applyCurves skip that
	 * stage.
	 */
	private static TransferCurve[] checkCurves(TransferCurve[] curves) {
		if (curves != null) {
			for (TransferCurve c : curves) {
				c.prepare();
			}

			for (TransferCurve c : curves) {
				if (c.isDescending() == false) {
					return curves;
				}
			}
		}

		return null;
	}

	@Override
	public void transform(float[] abc) {
		applyForward(abc);
		// A normalized profile runs the stages in the opposite order, output curves first and
		// input curves last; in that case the matrix and its curves run only when the profile has
		// three output channels.
		if (this.profile.isNormalized()) {
			applyCurves(abc, this.outputCurves);
			if (TypeUtils.convert(Byte.valueOf(this.profile.getOutputChannelCount()), 6) == 3) {
				applyMatrix(abc, this.profile.peekMatrix());

				applyCurves(abc, this.matrixCurves);
			}

			applyClut(abc, this.profile.peekClut());

			applyCurves(abc, this.inputCurves);
		} else {
			applyCurves(abc, this.inputCurves);

			applyClut(abc, this.profile.peekClut());
			applyCurves(abc, this.matrixCurves);
			applyMatrix(abc, this.profile.peekMatrix());
			applyCurves(abc, this.outputCurves);
		}
		applyReverse(abc);
	}

	@Override
	public boolean useFallback() {
		return this.profile.isFloat();
	}

	private static void applyCurves(float[] abc, TransferCurve[] curves) {
		if (curves != null) {
			for (int i = 0; i < curves.length; i++) {
				abc[i] = curves[i].evaluate(abc[i]);
			}
		}
	}

	private static void applyMatrix(float[] abc, ColorMatrix matrix) {
		if (matrix != null) {
			matrix.apply(abc);
		}
	}

	private static void applyClut(float[] abc, ClutBase clut) {
		if (clut != null) {
			clut.interpolate(abc);
		}
	}

}
