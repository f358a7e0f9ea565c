/*
 * Base for parsed ICC tags: create picks the subclass by type signature, then parse reads and
 * validates it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

abstract class ProfileTag
{
	protected int typeSignature;
	protected long reserved;

	public static ProfileTag create(int typeSignature)
	{
		return TagFactory.create(typeSignature);
	}

	public abstract void parse(TagReader reader);

	protected abstract void validateSignature();
}
