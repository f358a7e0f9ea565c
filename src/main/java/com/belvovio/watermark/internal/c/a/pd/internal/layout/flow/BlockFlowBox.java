/*
 * Lays out a block-level box by building one BlockElement layout node on demand, walking the items
 * a cursor yields and passing the collected child boxes to their own layoutChildren.
 * layoutChildren calls obtainLayout first, so the node exists before children merge into it
 * through applyLayout. After finishLayout the cached node is dropped, so the next pass builds a
 * fresh one. The fixedWidth and fixedHeight fields seed the node's indent and top before it is
 * registered.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.layout.flow;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.common.ListEnumerable;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;
import com.belvovio.watermark.internal.c.a.pd.internal.context.BlockLayoutContext;
import com.belvovio.watermark.internal.c.a.pd.internal.context.LayoutHost;
import com.belvovio.watermark.internal.c.a.pd.internal.context.LayoutOwner;
import com.belvovio.watermark.internal.c.a.pd.internal.attributes.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.BoxItem;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.EmptyItem;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutBox;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutItem;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutCursor;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.BoxLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.ImageData;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 Layouts a box.
 */
public class BlockFlowBox extends LayoutContainer {
	/**
	 * Layout node for the current pass: null between passes, created by obtainLayout and cleared
	 * at the end of layoutChildren.
	 */
	private BlockElement layoutBox;

	private int fixedWidth;
	private int fixedHeight;

	public BlockFlowBox(LayoutOwner context) {
		super(context);
	}

	public BlockFlowBox(LayoutHost context) {
		super(context);
	}

	public BlockLayoutContext getBlockContext() {
		return (BlockLayoutContext) context;
	}


	@Override
	public <T> void layoutChildren(LayoutCursor<T> cursor, Color2 state) {
		// Builds the node before any child is laid out, because applyLayout does nothing while the
		// node is null.
		obtainLayout((LayoutNode) null);
		prepareChildren();
		// Per-child flags and direction are written to this separate object, so the caller's state
		// is left unchanged.
		Color2 childState = new Color2(0, state);
		LayoutBox firstBox=null;
		LayoutBox lastBox=null;
		LayoutItem firstItem=null;
		LayoutItem lastItem=null;
		GenericList items= new GenericList<>();

		// First pass: only items with a non-negative index set the range, kept as firstItem and
		// lastItem. BoxItems contribute their child and record the first and last box, EmptyItem
		// markers are kept as they are, and null and other items are skipped.
		while(cursor.moveNext()) {
			LayoutItem item = cursor.getCurrent();
			if(item==null) continue;

			if(item.getIndex() >= 0)
			{
				if(firstItem == null)
				{
					firstItem = item;
				}
				lastItem = item;
			}

			if(TypeConverter.isInstance(item,BoxItem.class))
			{
				items.addItem(item.getChild());
				lastBox = item.getChild().getBox();
				if(firstBox == null)
					firstBox = lastBox;

			}
			else if (TypeConverter.isInstance(item , EmptyItem.Marker.class)){
				items.addItem(item);
			}

		}
		// The true/false calls bracket the child layout and use the span from the first to the
		// last indexed item.
		setChildLayout(true, startOf(firstItem), endOf(lastItem));
		LayoutCursor childCursor= new LayoutCursor<>(new ListEnumerable<>(items));
		LayoutBox child;
		// Second pass: each child gets the same cursor, so how far a child advances it decides
		// which box nextBox returns next. A null result ends the loop.
		while((child=childCursor.nextBox())!=null)
		{
			// 32 marks the first child box, 128 the last one
			childState.setFlag(32, child == firstBox);
			childState.setFlag(128, child == lastBox);
			childState.setFlags(state.getFlags());
			// The direction is recopied from the caller's state for every child.
			childState.setDirection(state.getDirection());
			child.layoutChildren(childCursor, childState);
		}
		setChildLayout(false, startOf(firstItem), endOf(lastItem));

		finishLayout();


		// Clearing the cached node makes the next layoutChildren call build a new one, and the
		// cursor is then moved past the last indexed item.
		layoutBox = null;
		advancePast(lastItem);
	}

	@Override
	public LayoutNode obtainLayout(LayoutNode parent) {
		// The node is built only once per pass, and the parent argument is not used here.
		if(layoutBox == null) {
			layoutBox = new BlockElement();
			layoutBox.setKind(2);
			layoutBox.setIndent(fixedWidth,false,false);
			layoutBox.setTop(fixedHeight);
			BoxLayout.applyBackground(layoutBox, getBlockContext().getBackground());
			BoxLayout.applyOpacity(layoutBox, getBlockContext().getOpacity());
			// The top taken from the registered result overwrites the fixedHeight value set above.
			int height = layoutSystem.register(layoutBox).getTop();
			layoutBox.setTop(height);
			attachLayout(layoutBox);

		}
		return layoutBox;
	}


	@Override
	public void applyLayout(LayoutNode layout) {
		// Merges a child's node into this one. The cast throws ClassCastException for any node
		// that is not a BlockElement.
		if(layoutBox != null) {
			layoutBox.merge((BlockElement)layout);
		}
	}

	@Override
	public AttributeIndex getMarginBox() {
		return getBlockContext().getBoxIndex();
	}

	@Override
	public ImageData getStartKind() {
		return ImageData.NONE;
	}

	@Override
	public ImageData getEndKind() {
		return ImageData.NONE;
	}

}
