/*
 * Lays out a footnote or float-separator region of a page and hands the result to a footnote
 * renderer. The layout context's name picks the separator: the footnote-separator and
 * before-float-separator regions use the float separator, and all others use the footnote
 * separator built from the footnote properties. layoutFootnote takes its size from that separator
 * and runs a nested layouter. The layouter drains the area's children into items and records the
 * first reported height as a position, and rendering follows only when a position exists. Child
 * layout goes through AreaLayouter with this area as the container.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.areas.FloatSeparator;
import com.belvovio.watermark.internal.c.a.pd.internal.areas.LayoutElement;
import com.belvovio.watermark.internal.c.a.pd.internal.areas.SeparatorBox;
import com.belvovio.watermark.internal.c.a.pd.internal.blocks.Placeholder;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.formatting.DocumentRoot;
import com.belvovio.watermark.internal.c.a.pd.internal.formatting.FootnoteProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.formatting.LayoutContext;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.util.TypeConverter;

public class FootnoteArea extends LayoutContainer {
	
	private static class FootnoteLayouter extends LayoutAlgorithm {
		private FootnoteArea owner;
		
		/**
		 * Minimum line count reported to the base algorithm: the footnote spacing, or 13 on the
		 * float path.
		 */
		private int minLines;
		
		/**
		 * Set to the separator width by layoutFootnote and applied as the level of copied colours.
		 */
		private int startIndex;		
		
		/**
		 * Zero means no height has been recorded, so a reported height of zero counts as none.
		 */
		private int position = 0;
		
		public FootnoteLayouter(FootnoteArea owner, int startIndex, int minLines) {
			this.owner = owner;
			this.startIndex = startIndex;
			this.minLines = minLines;
		}
		
		@Override
		protected void addFootnoteContent(GenericList<LayoutNode> items) {
			// The content name is the context name, extended with a hyphen and the root's name
			// suffix when that suffix is non-empty.
			String s = owner.getLayoutContext().getName();
			String suffix = ((DocumentRoot)owner.getContainer().getRootNode()).getNameSuffix();
			if (suffix != null && suffix.length() > 0) {
				s = Strings.join(s, Strings.join(new String[]{"-", suffix}));
			}
			ObjectList.addProperty(items, "static-content", s);
		}
		
		@Override
		protected boolean isBreakable() {
			return false;
		}
		
		public boolean hasPosition() {
			return position != 0;
		}
		
		public int getPosition() {
			return position;
		}
		
		@Override
		protected BreakAlgorithm.BreakListener createListener() {
			return new HeightRecorder(this);
		}
		
		@Override
		protected Block getParent() {
			return owner;
		}
		
		@Override
		protected Color2 copyWithIndex(Color2 color) {
			Color2 copy = super.copyWithIndex(color);
			copy.setLevel(startIndex);
			return copy;
		}
		
		@Override
		protected GenericList<LayoutNode> breakLines(Color2 color,
				int availableWidth) {
			GenericList items = new GenericList();
            Block child = null;
            // Pulls children from the owner until it returns null. Each child gets a fresh Color2
            // that carries over the style, level and box.
            while ((child = owner.nextChild()) != null) {
                Color2 childColor = new Color2(0, color);
                childColor.setStyle(color.getStyle());
                childColor.setLevel(color.getLevel());
                childColor.setBox(color.getBox());
                GenericList childItems = null;
            	// Placeholders are still asked for items when incomplete, but their items are
            	// dropped.
            	boolean placeholder = TypeConverter.isOfType(child, Placeholder.class);
                if (!child.isComplete()) {
                	childItems = child.collectItems(childColor, availableWidth);
                }
                if (childItems != null && !placeholder) {
                	owner.appendItems(childItems, items);
                }
            }
            // The owner is flagged as laid out once all children are drained, which makes the
            // drained list the only source of its items.
            ListMarker.finalizeItems(items);
            owner.setLaidOut(true);
            return items;
		}
		
		@Override
		protected int getMinLines() {
			return minLines;
		}
		
		@Override
		protected boolean canBreak() {
			return !owner.isComplete();
		}
		
		@Override
		protected <T> void layoutChildren(Cursor<T> cursor, Color2 color) {
			AreaLayouter.layoutAll(owner, cursor, color);
		}

		@Override
        protected void visitBreak(BreakAlgorithm algorithm, int lineCount, Start first, Start last) {
			// For multi-line breaks the position grows by the line width minus the width consumed
			// after the last start, measured against the first line's width.
			if (lineCount > 1) {
				Break firstLine = (Break) algorithm.getLines().get_Item(0);
				int consumed = Measure.sumWidths(last, last.width, firstLine.getWidth());
				position += algorithm.lineWidth - consumed;
			}
			algorithm.finishLine();
	    	// Every break is finished and then laid out as a single line, whatever the line count.
	    	layoutBreak(algorithm, 1, first, last);
		}

		@Override
        protected void visitEnd(BreakAlgorithm algorithm, Break line) {
	    }

		@Override
        protected Block getNextFrame() {
		    return null;
	    }
		
		// Keeps the first height reported by the break algorithm.
		private static class HeightRecorder implements BreakAlgorithm.BreakListener {
			private FootnoteLayouter owner;
			
			public HeightRecorder(FootnoteLayouter owner) {
				this.owner = owner;
			}
			
			/**
			 * Only overwrites while the position is still zero, so a height of zero reported first
			 * does not block a later height.
			 */
			public void onBreak(int index, int height, FoNode node) {
				if (owner.position == 0) {
					owner.position = height;
				}
			}
			
		}
	}
	
	private SeparatorBox footnoteSeparator;
	private FloatSeparator floatSeparator;
	private FootnoteProperties footnoteAttributes;
	
	private int width = 0;
    /**
     * Stays -1 until layoutFootnote sets the separator height.
     */
    private int height = -1;
    
	/**
	 * This constructor leaves floatSeparator null, so the separator regions' branch cannot be
	 * used.
	 */
	public FootnoteArea(LayoutState layoutState, LayoutContext area,
			FootnoteProperties attributes) {
		super(area);
		setState(layoutState);
		footnoteAttributes = attributes;
		footnoteSeparator = getFactory().createSeparator(footnoteAttributes.getSeparatorId());
	}
	
	/**
	 * This constructor leaves footnoteSeparator and footnoteAttributes null, so only the separator
	 * regions' branch works.
	 */
	public FootnoteArea(LayoutState layoutState, LayoutContext area, FloatSeparator separator) {
        super(area);
        setState(layoutState);
        floatSeparator = separator;
    }
	
	@Override
	public GenericList<LayoutNode> collectItems(Color2 color, int availableWidth) {
		// Always throws: this area is laid out through layout or layoutFootnote, not through item
		// collection.
		throw new InvalidOperationException();
	}
	
	@Override
	public <T> void layout(Cursor<T> cursor, Color2 color) {
		AreaLayouter.layoutAll(this, cursor, color);
        finishLayout();
        // The footnote separator is dropped after layout, so any later call that reaches the
        // footnote branch finds it null.
        footnoteSeparator = null;
	}
	
	// Separator regions go to the float separator, all other content to the footnote separator.
	@Override
	public void addChild(LayoutElement element) {
	    if (!Strings.equals(getLayoutContext().getName(), "xsl-footnote-separator") && !Strings.equals(getLayoutContext().getName(), "xsl-before-float-separator")) {
	        footnoteSeparator.setSeparator((FloatSeparator)element);
	    } else {
	        floatSeparator.add((FloatSeparator)element);
	    }
    }
	
	@Override
	public LayoutElement selectSeparator(LayoutElement element) {
	    // Uses the same name test as addChild, so a child is added to the separator this method
	    // returns.
	    if (!Strings.equals(getLayoutContext().getName(), "xsl-footnote-separator") && !Strings.equals(getLayoutContext().getName(), "xsl-before-float-separator")) {
	        return footnoteSeparator;
	    } else {
	        return floatSeparator;
	    }
    }
	
	public void layoutFootnote(Color2 color) {
		int w, h, n;
		boolean f = false;
		if (!Strings.equals(getLayoutContext().getName(), "xsl-footnote-separator") && !Strings.equals(getLayoutContext().getName(), "xsl-before-float-separator")) {
		    w = footnoteSeparator.getWidth();
		    h = footnoteSeparator.getHeight();
		    n = footnoteAttributes.getSpacing();
		} else {
		    w = floatSeparator.getWidth();
		    h = floatSeparator.getHeight();
		    // On the float path a zero-height separator sets f, which suppresses rendering below.
		    f = h == 0;
		    n = 13;
		}
		setWidth(w);
		setHeight(h);
		// The width is passed as the layouter's start index, and the spacing or 13 as its minimum
		// line count.
		FootnoteLayouter layouter = new FootnoteLayouter(this, w, n);
		layouter.layout(h, f, color);
		if (layouter.hasPosition() && !f) {
			String s = getContext().getSettings().getBaseStyle().getName();
			FootnoteRenderer renderer = Slot.find(getLayoutContext().getPage().getDocument());
			// A before value of 57 with an after value of 0 gives noPageBreak true and pageBreak
			// true. Any value of 42 makes noPageBreak false.
			boolean noPageBreak = footnoteAttributes.getBreakBeforeValue() != 42 && footnoteAttributes.getBreakAfterValue() != 42;
			boolean pageBreak = footnoteAttributes.getBreakBeforeValue() == 57 ||
					footnoteAttributes.getBreakBeforeValue() == 42 ||
					footnoteAttributes.getBreakAfterValue() == 57 ||
					footnoteAttributes.getBreakAfterValue() == 42;
			renderer.render(this, footnoteAttributes.getNumber(), s, layouter.getPosition(), pageBreak, noPageBreak, getLayoutContext().getBounds());
		}
	}
	
	public LayoutContext getLayoutContext() {
		// Assumes layoutBox was set from the LayoutContext passed to the constructor, or the cast
		// fails.
		return (LayoutContext)layoutBox;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	protected void setWidth(int value) {
		width = value;
	}

	@Override
	public int getHeight() {
		return height;
	}
	
	private void setHeight(int value) {
		height = value;
	}
	
	/**
	 * This area never requests or forbids breaks itself.
	 */
	@Override
	public BreakKind getBreakBefore() {
		return BreakKind.AUTO;
	}
	
	@Override
	public BreakKind getBreakAfter() {
		return BreakKind.AUTO;
	}
	
	@Override
	public BreakKind getBreakInside() {
		return BreakKind.AUTO;
	}
	
}
