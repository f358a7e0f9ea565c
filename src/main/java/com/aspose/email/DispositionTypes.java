package com.aspose.email;

/**
 *
 * Disposition type values of the Content-Disposition header.
 */
public final class DispositionTypes
{
	/**
	 * Attachment disposition type.
	 */
public static final String ATTACHMENT = com.aspose.email.StringDecoder.readString(new byte[]{});

	/**
	 * Inline disposition type.
	 */
public static final String INLINE = com.aspose.email.StringDecoder.readString(new byte[]{});
}
