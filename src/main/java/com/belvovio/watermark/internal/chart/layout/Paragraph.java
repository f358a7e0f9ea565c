/*
 * Holds one paragraph's build settings: a build type (default 0), an index (default -1), a linked
 * flag, an owner container and a collection of child items whose build info wraps that same
 * collection. notifyChildren makes each child item's link point back to this paragraph.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;
import com.belvovio.watermark.internal.util.TypeUtils;

public class Paragraph implements IBuildParagraph
{
	public Paragraph()
	{
		this.buildType = 0;
		this.index = -1;
		this.linked = false;
	}

	int buildType;

	/**
	 * Gets the build type of the paragraph.
	 * 
	 */
	public int getBuildType()
	{
		return this.buildType;
	}

	/**
	 * Sets the build type of the paragraph.
	 * 
	 */
	public void setBuildType(int value)
	{
		this.buildType = value;
	}

	int index;

	private TextContainer2 owner;
	TextContainer2 getOwner()
	{
			return this.owner;
	}

	void setOwner(TextContainer2 value)
	{
			this.owner = value;
	}

	private ParagraphItemCollection children = new ParagraphItemCollection();
	ParagraphItemCollection getChildren()
	{
			return this.children;
	}

	/**
	 * Field initializers run in textual order, so children must stay declared above this line;
	 * otherwise null would be passed in here.
	 */
	private final ParagraphBuildInfo buildInfo = new ParagraphBuildInfo(children);

	/** The build's effects (its children), background effect, shape, advance time and order. */
	ParagraphBuildInfo getBuildInfo()
	{
			return this.buildInfo;
	}

	void notifyChildren()
	{
		Iterator<IParagraphItem> i = this.getChildren().getItems().getEnumerator();
		try
		{
			while (i.hasNext())
			{
				IParagraphItem elem=i.next(); 
				elem.getLink().setParagraph(this);
			}
		}
		finally
		{
			// Disposal sits in finally so the iterator is released even when a child's
			// setParagraph call throws.
			if (com.belvovio.watermark.internal.util.TypeUtils.isAssignable(
					i, com.belvovio.watermark.internal.system.Disposable.class))
			{
				((com.belvovio.watermark.internal.system.Disposable)i).dispose();
			}
		}
	}

	boolean linked;
}
