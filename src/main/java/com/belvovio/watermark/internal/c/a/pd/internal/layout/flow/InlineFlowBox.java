/*
 * Lays out an inline box. layoutLine wraps the superclass line layout with text-indent handling,
 * widens an enclosing Slot's extent and applies start and end spacing to the lines. layoutChildren
 * builds a BlockElement carrying background, borders, margins and alignment, then lays out the
 * collected child boxes. After that it sets width, borders and offsets, finishes the layout and
 * clears the node. The four has* flags and the two offsets are set by flagStartEmpty, flagEndEmpty
 * and setOffset, read when the node is built and applied, and cleared by resetFlags at each line
 * and at the end of layoutChildren.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.layout.flow;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.common.LineBox;
import com.belvovio.watermark.internal.c.a.pd.internal.common.ListEnumerable;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.PositionedNode;
import com.belvovio.watermark.internal.c.a.pd.internal.attachments.Attachment;
import com.belvovio.watermark.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.watermark.internal.c.a.pd.internal.attributes.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.BoxItem;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutItem;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutCursor;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.FieldResult;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.BoxLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.ContentStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutBox;
import com.belvovio.watermark.internal.c.a.pd.internal.containers.Container2;
import com.belvovio.watermark.internal.c.a.pd.internal.slots.Slot;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Length;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class InlineFlowBox extends LayoutContainer implements ContentStream {
	/**
	 * Cached layout node for the current pass; null outside layoutChildren.
	 */
	private BlockElement layoutContainer;
	
	/**
	 * Set only when flagStartEmpty or flagEndEmpty receives a null offset; read by the start and
	 * end border calls in obtainLayout.
	 */
	private boolean hasLeftStart;
	private boolean hasRightStart;
	private boolean hasRightEnd;
	private boolean hasLeftEnd;

	/**
	 * Recorded by setOffset and passed to applyOffsets in layoutChildren.
	 */
	private Length startOffset;
	private Length endOffset;
	/**
	 * Used as the node's top instead of the computed offset when preserveOffset is true.
	 */
	public int savedPosition;


	public InlineFlowBox(LayoutContext context) {
		super(context);
	}

	protected LayoutContext getLayoutContext() {
		return (LayoutContext) context;
	}

	@Override
	public void initializeSpacing() {
		// Spacing on each side is the resolved left or right margin.
		leftSpacing = getLayoutContext().getMargins().left.resolve(this);
		rightSpacing = getLayoutContext().getMargins().right.resolve(this);
	}

	private void resetFlags()
	{
		hasLeftStart = false;
		hasRightStart = false;
		hasLeftEnd = false;
		hasRightEnd = false;
		startOffset = null;
		endOffset = null;
	}
	/**
	 * Captured from state.isPositionFixed() after each line and used by obtainLayout to choose
	 * where the node's top comes from.
	 */
	private boolean preserveOffset;

	@Override
	public GenericList<LineBox> layoutLine(Color2 state, int lineIndex) {
		// If the text-indent kind is not 9, the position is replaced by the resolved indent during
		// super.layoutLine and restored afterwards.
		int startPosition = state.getPosition();
		if (getLayoutContext().getTextIndent().forBox(this).getKind() != 9) {
			state.setPosition(getLayoutContext().getTextIndent().forBox(this).getLength().resolve(this));
		}
		resetFlags();
		GenericList<LineBox> lines = super.layoutLine(state, lineIndex);
		preserveOffset = state.isPositionFixed();
		int lineStart;
		if (getLayoutContext().getTextIndent().forBox(this).getKind() != 9) {
			state.setPosition(startPosition);
			lineStart = getLayoutContext().getTextIndent().forBox(this).getLength().resolve(this);
		} else {
			// Without that indent, the line start is the cursor's current offset.
			lineStart = state.getCursor().getOffset();
		}
		// Example: with lineStart 10 and margins of 4 and 6, baseOffset is 20, so a slot extent of
		// 15 becomes 20 while an extent of 25 stays.
		int baseOffset = lineStart +
								   (getLayoutContext().getMargins().left.resolve(this) + getLayoutContext().getMargins().right.resolve(this));

		// The third ancestor is checked. If it is not a Slot, tryCast yields null and the extent
		// is not touched.
		Slot slot = TypeConverter.tryCast(getParent().getParent().getParent(), Slot.class);
		if (slot != null) {
			slot.setExtent(MathHelper.max(slot.getExtent(), baseOffset));
		}

		// Spacing is applied only when the value is nonzero.
		int startSpacing = getLayoutContext().getStartSpacing().getValue();
		if (startSpacing !=0) {
			com.belvovio.watermark.internal.c.a.pd.internal.pagination.Spacing.applyStart(lines,startSpacing);
		}

		int endSpacing = getLayoutContext().getEndSpacing().getValue();
		if (endSpacing !=0) {
			com.belvovio.watermark.internal.c.a.pd.internal.pagination.Spacing.applyEnd(lines,endSpacing);
		}

		return lines;
	}

	@Override
	public <T> void layoutChildren(LayoutCursor<T> cursor, Color2 state) {
		obtainLayout((LayoutNode) null);
		// An indent is added only for a positive state indent.
		if (state.getIndent() > 0) {
			addIndent(0.0, Length.of(state.getIndent()));
		}
		prepareChildren();
		Color2 childState = new Color2(0, state);
		LayoutBox firstBox=null;
		LayoutBox lastBox=null;
		LayoutItem firstItem=null;
		LayoutItem lastItem=null;
		GenericList items = new GenericList<>();
		while(cursor.moveNext()) {
			LayoutItem item = cursor.getCurrent();
			// Unlike the block variant, items are not checked for null here.
			if(item.getIndex() >= 0)
			{
				if(firstItem == null)
				{
					firstItem = item;
				}
				lastItem = item;
			}

			// child boxes owned by another box are collected for layout
			if(TypeConverter.isInstance(item,BoxItem.class) && item.getChild()!=null && item.getChild().getBox() != this)
			{
				// A BoxItem whose child box is this box is skipped, so this box is never laid out
				// from inside itself.
				items.addItem(item.getChild());


				lastBox = item.getChild().getBox();

				if(firstBox == null)
					firstBox = lastBox;
			}
		}
		setChildLayout(true, startOf(firstItem), endOf(lastItem));
		LayoutCursor childCursor= new LayoutCursor<>(new ListEnumerable<>(items));
		LayoutBox child;
		while((child=childCursor.nextBox())!=null)
		{
			childState.setFlags(state.getFlags());
			// 32 marks the first child box, 128 the last one
			childState.setFlag(32,child == firstBox);
			childState.setFlag(128,child == lastBox);
			childState.setDirection(state.getDirection());

			child.layoutChildren(childCursor, childState);
		}
		setChildLayout(false, startOf(firstItem), endOf(lastItem));
		// For any display value except 95, the width grows to at least the container's measure.
		// For example, a measure of 80 against a width of 60 gives 80.
		if (getLayoutContext().getDisplay() != 95) {
			Container2 container = contextFor(this).getContainer();
			layoutContainer.setWidth(MathHelper.max(container.measure(this), layoutContainer.getWidth()));
		}


		// Borders and offsets are applied after the children have merged, using the caller's flags
		// and the offsets recorded through setOffset.
		BoxLayout.applyBorders(layoutContainer, getLayoutContext().getBorders(),this);
		BoxLayout.applyOffsets(layoutContainer , state.getFlags(), startOffset, endOffset);

		finishLayout();


		// Clearing the node and the flags makes the next pass start with a new node and no
		// leftover border flags.
		layoutContainer = null;
		resetFlags();
		advancePast(lastItem);
	}

	@Override
	public LayoutNode obtainLayout(LayoutNode parent) {
		// The has* flags are read only at creation, so flags set after this point do not change
		// this node's start and end borders.
		if(layoutContainer == null) {
			layoutContainer = new BlockElement();
			layoutSystem.register(layoutContainer);

			BoxLayout.applyBackground(layoutContainer, getLayoutContext().getBackground());
			BoxLayout.applyOpacity(layoutContainer, getLayoutContext().getOpacity());
			BoxLayout.applyStartBorders(layoutContainer, getLayoutContext().getBorders(), this.hasLeftStart, this.hasRightStart, false, false,
						   this);
			BoxLayout.applyEndBorders(layoutContainer, getLayoutContext().getBorders(), this.hasLeftEnd, this.hasRightEnd, false, false,
						   this);

			BoxLayout.applyMargins(layoutContainer, getLayoutContext().getBorders(), getLayoutContext().getMargins(),
						   this);

			BoxLayout.applyAlignment(layoutContainer, getLayoutContext().getVerticalAlign(),
						   getLayoutContext().getLineHeight());
			int position;
			// The top is savedPosition when preserveOffset is set; otherwise it is the top offset
			// minus the top inset.
			if (preserveOffset) {
				position = this.savedPosition;
			} else {
				position = getOffsetTop() - getInsetTop();
			}
			layoutContainer.setTop(position);
			attachLayout(layoutContainer);
		}
		// Positioning is applied on every call with a null parent, even when the node was already
		// cached.
		if(this.getPositioning() != null && parent == null) {
			this.applyPositioning(layoutContainer, this.getPositioning(), this.getPositioningOrigin());
		}
		return layoutContainer;
	}

	@Override
	public void applyLayout(LayoutNode layout) {
		// Layouts arriving while no node exists are ignored.
		if(this.layoutContainer != null) {
			BlockElement blockLayout = TypeConverter.tryCast(layout, BlockElement.class);
			// A node that is not a BlockElement is wrapped as an absolutely positioned entry. The
			// Attachment cast throws if the node is not one.
			if(blockLayout == null) {
				PositionedNode positioned=new PositionedNode();
				positioned.setContent((Attachment) layout);
				positioned.setAbsolute();
				this.layoutContainer.add(positioned);
			} else {
				if (blockLayout.getChildren() != null) {
					// The iterator is disposed in finally when it is Disposable, even if the loop
					// throws.
					Iterator iterator = blockLayout.getChildren().iterate();
					try {
						while (iterator.hasNext()) {
							LayoutNode item = ((LayoutNode) iterator.next());
							PositionedNode positioned =
									TypeConverter.tryCast(item, PositionedNode.class);
							if (positioned != null) {
								// The x of each positioned child is increased by the border width
								// before merging.
								positioned.setX(positioned.getX() +
													   getLayoutContext().getBorders().getWidth(false, this));
							}
						}

					} finally {
						if (TypeConverter.isInstance(iterator, Disposable.class)) {
							((Disposable) iterator).dispose();
						}
					}
				}
				this.layoutContainer.merge(blockLayout);
			}
		}
	}

	@Override
	public AttributeIndex getMarginBox() {
		return getLayoutContext().getMarginIndex();
	}

	@Override
	public AttributeIndex getBorderBox() {
		return getLayoutContext().getBorderIndex();
	}

	@Override
	public AttributeIndex getPaddingBox() {
		return getLayoutContext().getPaddingIndex();
	}

	/**
	 * START stores the start offset; any other result, including null, stores the end offset.
	 */
	public void setOffset(FieldResult result, Length offset)
	{
		if(FieldResult.START ==result)
		{
			this.startOffset = offset;
		}
		else
		{
			endOffset = offset;
		}
	}
	/**
	 * Only a null offset sets a flag: START sets the left one and any other result sets the right
	 * one. Flags are cleared only by resetFlags.
	 */
	public void flagStartEmpty(FieldResult result, Length offset)
	{
		if(offset==null)
		{
			if(FieldResult.START == result)
			{
				hasLeftStart=true;
			}
			else
			{
				hasRightStart=true;
			}
		}
	}
	/**
	 * Same rule as flagStartEmpty, applied to the end-side flags.
	 */
	public void flagEndEmpty(FieldResult result, Length offset)
	{
		if(offset==null)
		{
			if(FieldResult.START == result)
			{
				hasLeftEnd=true;
			}
			else
			{
				hasRightEnd=true;
			}
		}
	}
}
