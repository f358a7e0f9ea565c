package com.belvovio.watermark.internal.c.a.s.internal.font;

/// 
/// /<summary>
/// The exception class that will be thrown when font specific problems encountered.
/// </summary>
/// 
class Type1Exception extends FontException
{
	/// 
	/// /<summary>
	/// Initializes a new instance of the <see cref="Type1Exception"/> class.
	/// </summary>
	/// 
	public Type1Exception()
	{
	}

	/// 
	/// /<summary>
	/// Initializes a new instance of the <see cref="Type1Exception"/> class
	/// with the specified message.
	/// </summary>
	public Type1Exception(String message)
	{
		// The message is passed to the base class unchanged; the no-argument constructor leaves it
		// to the base default.
		super(message);
	}

}
