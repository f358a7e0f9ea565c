/*
 * Holds a block decode's buffer, used length, result code and error message. Equality and hashing
 * cover all four fields. Copies are shallow: the copy shares the same Buffer array.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.system.ValueType;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

import java.util.Arrays;

/**
 * Encapsulates the result of a block decode operation.
 */
public class DecodeResult extends ValueType
{
	/**
	 * Decoded data.
	 */
	public byte[] Buffer;

	/**
	 * Length of the decoded data.
	 */
	public int BufferLength;

	/**
	 * Decode operation result code.
	 */
	public int Result;

	/**
	 * Decode operation error message.
	 */
	public String ErrorMessage;


	public void copyTo(DecodeResult target)
	{
		// Assigns the array reference, so later writes into either Buffer show in both objects.
		target.Buffer = Buffer;
		target.BufferLength = BufferLength;
		target.Result = Result;
		target.ErrorMessage = ErrorMessage;
	}

	public DecodeResult createCopy()
	{
		DecodeResult target = new DecodeResult();
		copyTo(target);
		return target;
	}


	public Object clone()
	{
		return this.createCopy();
	}
	
	private boolean isEqualTo(DecodeResult obj)
	{
		return (ObjectHelper.equals(obj.Buffer, Buffer)
			&& obj.BufferLength == BufferLength
			&& obj.Result == Result
			&& ObjectHelper.equals(obj.ErrorMessage, ErrorMessage));
	}
		
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument raises AssertionError before the null check
		// below can return false.
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		
		if (!(obj instanceof DecodeResult))
			return false;
			
		return isEqualTo((DecodeResult)obj);
	}

	public int hashCode()
	{
		int h = 0;
		// Folds the four fields with multiplier 31, hashing the buffer by its contents and
		// treating a null buffer or message as 0.
		h = 31 * h + ((Buffer != null) ? Arrays.hashCode(Buffer) : 0);
		h = 31 * h + BufferLength;
		h = 31 * h + Result;
		h = 31 * h + ((ErrorMessage != null) ? ErrorMessage.hashCode() : 0);
		return h;
	}
		
	public Object Clone()
	{
		return createCopy();
	}

	public void CloneTo(Object target)
	{
		copyTo((DecodeResult)target);
	}	
}
