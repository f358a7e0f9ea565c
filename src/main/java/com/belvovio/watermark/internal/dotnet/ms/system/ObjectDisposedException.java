/*
 * An InvalidOperationException for use of a disposed object that also stores an optional object
 * name. When the name is non-empty, getMessage appends a second line naming the object after the
 * base message. A null or empty name leaves the message as given.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.util.StringHelper;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class ObjectDisposedException extends InvalidOperationException
{
	private String objectName;

	private ObjectDisposedException()
	{
		this(null, "Cannot access a disposed object.");
	}

	public ObjectDisposedException(String objectName)
	{
		this(objectName, "Cannot access a disposed object.");
	}

	public ObjectDisposedException(String objectName, String message)
	{
		super(message);
		this.objectName = objectName;
	}

    public String getMessage()
	{
		if ((this.objectName != null) && (this.objectName.length() > 0))
		{
			return super.getMessage() + "\n" + StringHelper.format("Object name: '{0}'.", this.objectName);
		}
		return super.getMessage();
	}
}
