package com.belvovio.watermark.internal.lookup.Collections;

/**
 * Computes hash codes of objects.
 * 
 */
@Deprecated
public interface EqualityComparer {

	/**
	 * Gets the hash code of the given object.
	 *
	 * @param object The object.
	 * @return The hash code of the given object.
	 */
	int hashCode(Object object);
}
