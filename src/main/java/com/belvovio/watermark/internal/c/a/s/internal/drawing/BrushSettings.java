package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Contains brush settings.
 */
public class BrushSettings extends ObjectBase {
	private TransformMatrix transformMatrix;

	public final void setTransformMatrix(TransformMatrix value) {
		this.transformMatrix = value;
	}

	private BlendData blendPattern;

	/**
	 * Typed as BlendData, so it can hold a ColorBlend2 or a BlendFactorList. Comparison then
	 * follows that object's own equals.
	 */
	public final void setBlendPattern(BlendData value) {
		this.blendPattern = value;
	}

	private FocusScale focusScaleData;

	public final void setFocusScaleData(FocusScale value) {
		this.focusScaleData = value;
	}

	/**
	 * Any of the three members may be null. hashCode counts a null member as 0, matching this
	 * null-tolerant comparison.
	 */
	protected final boolean isEqualTo(BrushSettings other) {
		return ObjectHelper.equalsNullSafe(transformMatrix, other.transformMatrix)
				&& ObjectHelper.equalsNullSafe(blendPattern, other.blendPattern)
				&& ObjectHelper.equalsNullSafe(focusScaleData, other.focusScaleData);
	}

	/// <summary>
	/// Determines whether the specified <see cref="T:System.Object" /> is equal to the
	/// current <see cref="T:System.Object" />.
	/// </summary>
	/// <returns>
	/// true if the specified <see cref="T:System.Object" /> is equal to the current
	/// <see cref="T:System.Object" />; otherwise, false.
	/// </returns>
	/// <param name="obj">
	/// The <see cref="T:System.Object" /> to compare with the current
	/// <see cref="T:System.Object" />.
	/// </param>
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		// Exact runtime type match, so a subclass never equals a BrushSettings.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((BrushSettings) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Null members add 0. Members are folded in the order matrix, blend pattern, focus scale.
		return (((transformMatrix != null ? transformMatrix.hashCode() : 0) * 397) ^ (blendPattern != null ? blendPattern.hashCode() : 0)) * 397 ^ (focusScaleData != null ? focusScaleData.hashCode() : 0);
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("TransformMatrix: {0}, BlendPattern: {1}, FocusScaleData: {2}",
		                           transformMatrix, blendPattern, focusScaleData);
	}
}
