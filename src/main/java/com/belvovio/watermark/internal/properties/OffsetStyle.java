package com.belvovio.watermark.internal.properties;

/// <summary>
/// Resize handles offset drawing style
/// </summary>
public class OffsetStyle extends DrawingStyleBase
{
	/// <summary>
	/// Creates a resize handles offset drawing style.
	/// </summary>
	/// <param name="source">Source record</param>
	public OffsetStyle(Record source)
	{
		// left and top are kept apart from the record and start at 0. The setters accept any int,
		// including a negative one.
		super(source);
	}

    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }
}
