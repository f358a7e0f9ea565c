/*
 * Holds a shape's fill, line, effects and text frame formats and creates each one on first access;
 * fill and line are also attached to the owner when that is a Shape. Effects and the text frame
 * can hold pending XML or binary source, which the checked getters pass to LazyParser before
 * returning. copyFrom builds new formats from another instance, and fill changes are passed on to
 * a FieldBeginNode owner.
 */
package com.belvovio.watermark.internal.cells;

public class ShapeProperties {
	FillFormat fill;
	LineFormat line;
	EffectList effects;
	TextFrameFormat textFrame;
	String description;

	NumbersDocument container;
	Object owner;

	String altText;

	ShapeProperties(NumbersDocument container, Object owner) {
		this.container = container;
		this.owner = owner;
	}

	public FillFormat getFill() {
		if (fill == null) {
			fill = new FillFormat(this);
			if (owner instanceof Shape) {
				Shape.attachFill((Shape) owner, fill);
			}
		}
		return fill;
	}

	int getFillType() {
		// Reports 0 when no fill exists, so reading the type never creates one.
		if (fill == null) {
			return 0;
		}
		return fill.getFillType();
	}

	void setFillType2(int value) {
		// Setting the type already reported does nothing, so setting 0 on properties with no fill
		// creates no FillFormat.
		if (getFillType() == value) {
			return;
		}
		getFill().setFillType(value);
	}

	public LineFormat getLine() {
		if (line == null) {
			line = new LineFormat(this);
			if (owner instanceof Shape) {
				Shape.attachLine((Shape) owner, line);
			}
		}
		return line;
	}

	int getLineType() {
		if (line == null) {
			return 0;
		}

		return line.getFillType();
	}

	void setLineType(int value) {
		if (getLineType() == value) {
			return;
		}
		getLine().setFillType(value);
	}

	EffectList getEffects() {
		if (effects == null) {
			effects = new EffectList(this);
		}
		return effects;
	}

	// Parses pending effect data before returning the effects.
	EffectList getEffectsChecked() throws Exception {
		if (effects == null) {
			effects = new EffectList(this);
		}
		if ((effects.xmlSource != null) || (effects.binarySource != null)) {
			LazyParser.parseEffects(effects);
		}
		return effects;
	}

	TextFrameFormat getTextFrame() throws Exception {
		if (textFrame == null) {
			textFrame = new TextFrameFormat(this);
		}

		if (textFrame.source != null) {
			LazyParser.parseTextFrame(textFrame.source, textFrame);
		}

		return textFrame;
	}

	void copyTextAndEffectsFrom(ShapeProperties source, CopyOptions options) {
		if (source.textFrame != null) {
			this.textFrame = new TextFrameFormat(this);
			this.textFrame.copyFrom(source.textFrame, options);
		}

		if (source.effects != null) {
			this.effects = new EffectList(this);
			this.effects.copyFrom(source.effects, options);
		}
	}

	void copyFrom(ShapeProperties source, CopyOptions options) {
		this.copyTextAndEffectsFrom(source, options);
		// The fill type is set before the copy, so this.fill exists whenever the source type is
		// nonzero; a source fill of type 0 is copied only when this already has a fill.
		this.setFillType2(source.getFillType());
		if (source.fill != null && this.fill != null) {
			this.fill.copyFrom(source.fill, options);
		}

		if (source.line != null) {
			this.line = new LineFormat(this);
			this.line.copyFrom(source.line, options);
		}

		this.setLineType(source.getLineType());
		this.description = source.description;
	}

	void notifyPropertyChanged(int eventId, Object sender) {
		Object currentOwner = this.owner;
		switch (eventId) {
		case 0:
			// Only a change whose sender is this fill reaches the owner, and only when the owner
			// is a FieldBeginNode.
			if (sender == fill) {
				if (currentOwner != null && currentOwner instanceof FieldBeginNode) {
					((FieldBeginNode)currentOwner).onFillChanged();
				}
				
			}
			break;
		}
	}
}
