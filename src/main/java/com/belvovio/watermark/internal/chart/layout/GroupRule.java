/*
 * Sizes and places a layout node's children as one group, then reconciles the group's own size
 * with those children. layout resizes each child against the size from computeGroupSize. Before
 * each child it re-runs applyConstraints with the list of children already sized. It then records
 * offsets, positions the children, places linked children, fits the style to its content and pads
 * it. fitChildren scales child values toward a target size, and any successful fit makes layout
 * flush pending changes and return false. computeChildSize writes child offsets into cached values
 * 0 and 1, which computeBounds, computeCenter and updateOffsets read later.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

/** 
 Layout rule that sizes and places the children of a node as one group.
*/
class GroupRule extends LayoutBase
{
	/** A group rule lays its children out as one group. */
	@Override
	public boolean isGroup()
	{
		// resizeTo and computeCenter branch on isGroup, so children using this rule take their
		// group paths.
		return true;
	}

	/// <inheritdoc/>
	public final void apply(LayoutNode ln)
	{
		// The group size is computed once, and every child is measured against it.
		Size size = this.computeGroupSize(ln).copy();
		// Calc mode (true) makes applyConstraints write base values rather than override values.
		this.applyConstraints(ln, true, null);
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				Size childSize = GroupRule.computeChildSize(kid, size.copy()).copy();
				kid.getStyle().setWidth(childSize.getWidth());
				kid.getStyle().setHeight(childSize.getHeight());
				// Each ratio compares the group size with the child's computed size. For example,
				// a 200x100 group and a 100x100 child give scaleX 2, scaleY 1 and scale 1, the
				// smaller ratio.
				double scaleX = size.getWidth() / childSize.getWidth();
				double scaleY = size.getHeight() / childSize.getHeight();
				double scale = MathUtils.minDouble(scaleX, scaleY);
				// Children using SizedRule that lack a base value get the computed size as an
				// override, so later reads of 61 and 15 see it.
				if (!kid.hasBaseValue(61) && TypeUtils.isOfType(kid.getLayoutRule(), SizedRule.class))
				{
					kid.setOverrideValue(61, childSize.getWidth());
				}

				if (!kid.hasBaseValue(15) && TypeUtils.isOfType(kid.getLayoutRule(), SizedRule.class))
				{
					kid.setOverrideValue(15, childSize.getHeight());
				}

				// Flex children scale both minimums by the one uniform factor. Non-flex children
				// are scaled only when this node has no parent, and then each axis uses its own
				// ratio, checked separately.
				if (isSignificant(scale))
				{
					if (kid.getLayoutRule().isFlex())
					{
						if (kid.hasBaseValue(61))
						{
							kid.setMinValue(61, kid.getBaseValue(61) * scale);
						}

						if (kid.hasBaseValue(15))
						{
							kid.setMinValue(15, kid.getBaseValue(15) * scale);
						}
					}
					else if (ln.getParent() == null)
					{
						if (kid.hasBaseValue(61) && isSignificant(scaleX))
						{
							kid.setMinValue(61, kid.getBaseValue(61) * scaleX);
						}

						if (kid.hasBaseValue(15) && isSignificant(scaleY))
						{
							kid.setMinValue(15, kid.getBaseValue(15) * scaleY);
						}
					}

					// The child size is recomputed and written back to the style after the minimum
					// values change.
					childSize = GroupRule.computeChildSize(kid, size.copy()).copy();
					kid.getStyle().setWidth(childSize.getWidth());
					kid.getStyle().setHeight(childSize.getHeight());
				}

				// Constraints are re-applied after every child, so the next child is sized against
				// values this one updated.
				this.applyConstraints(ln, true, null);
			}
		}
		finally
		{
			// Iterators that implement Disposable are disposed even when the loop throws; every
			// loop below follows the same pattern.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/// <inheritdoc/>
	@Override
	public boolean checkConstraints(LayoutNode ln)
	{
		// Override mode with no layouted list, so no constraint source is skipped; the validity
		// flag is the result.
		return this.applyConstraints(ln, false, null);
	}

	/// <inheritdoc/>
	@Override
	public boolean layout(LayoutNode ln)
	{
		Size size = this.computeGroupSize(ln).copy();
		// Holds the children already resized; applyConstraints skips primary-handle constraints on
		// them.
		ResizableList<LayoutNode> layouted = new ResizableList<LayoutNode>();
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				// Constraints run in override mode before each resizeTo, so earlier children's
				// results feed later ones.
				this.applyConstraints(ln, false, layouted);
				this.resizeTo(kid, size.copy());
				layouted.addItem(kid);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Bounds come from the children's cached offsets 0 and 1, as set during resizing.
		Ellipse bounds = GroupRule.computeBounds(ln, null).getBounds();
		ln.getStyle().setExplicitLeft(bounds.getLeft());
		ln.getStyle().setExplicitTop(bounds.getTop());
		ln.getStyle().setWidth(bounds.getLeft());
		ln.getStyle().setHeight(bounds.getTop());
		// updateOffsets must run before positionChildren moves the children, because
		// applyLinkedOffsets later uses the offsets it recorded to place linked children.
		this.updateOffsets(ln);
		this.positionChildren(ln);
		this.applyLinkedOffsets(ln);
		ln.getStyle().fitToContent();
		// The gaps come from the FlexRule settings returned by getFlexRule.
		this.applyPadding(ln, this.getFlexRule().getHorizontalGap(), this.getFlexRule().
				getVerticalGap());
		// Up to three fits are tried in order: against the node's minimum values, then against the
		// group size under an OverlapResolver parent, then against the node's own values under a
		// ConnectorLayout parent. The first to succeed flushes and returns false; true means
		// nothing was scaled.
		if (this.fitChildren(ln, new Size(ln.getMinValue(61), ln.getMinValue(15)).copy()
		))
		{
			ln.flushPending();
			return false;
		}

		if (ln.getParent() != null && TypeUtils.isOfType(ln.getParent().getLayoutRule(),
				OverlapResolver.class) && this.fitChildren(ln, size.copy()))
		{
			// Cached value 12 stores the flex value when the fit happens under an OverlapResolver
			// parent.
			ln.getStyle().setCachedValue(12, this.getFlexRule().getValue());
			ln.flushPending();
			return false;
		}

		if (ln.getParent() != null && TypeUtils.isOfType(ln.getParent().getLayoutRule(),
				ConnectorLayout.class))
		{
			Size prefSize = new Size(ln.getValue(61), ln.getValue(15));
			if (this.fitChildren(ln, prefSize.copy()))
			{
				// Per-axis ratios are cached in 13 and 14, where getConstraintValue reads them
				// back. For example, a preferred width of 300 over an effective left of 150 caches
				// 2.
				double sx = prefSize.getWidth() / ln.getStyle().getEffectiveLeft();
				double sy = prefSize.getHeight() / ln.getStyle().getEffectiveTop();
				if (isSignificant(sx))
				{
					ln.getStyle().setCachedValue(13, sx);
				}

				if (isSignificant(sy))
				{
					ln.getStyle().setCachedValue(14, sy);
				}

				ln.flushPending();
				return false;
			}
		}

		return true;
	}

	/// <inheritdoc/>
	@Override
	public boolean fitChildren(LayoutNode ln, Size size)
	{
		// Ratios of the target size to the style's effective extent. A nonzero flex value applies
		// min(sx, sy) to values 61, 15, 18 and 32 of every child. If that scale is not
		// significant, the method returns false without trying either axis alone.
		double sx = size.getWidth() / ln.getStyle().getEffectiveLeft();
		double sy = size.getHeight() / ln.getStyle().getEffectiveTop();
		if (this.getFlexRule().getValue() != 0)
		{
			double scale = MathUtils.minDouble(sx, sy);

			if (isSignificant(scale))
			{
				Iterator iterator = ln.getChildren().iterator();
				try
				{
					while (iterator.hasNext())
					{
						((LayoutNode) iterator.next()).scaleValues(scale, 61, 15, 18, 32);
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(iterator, Disposable.class))
					{
						((Disposable) iterator).dispose();
					}
				}

				return true;
			}
		}
		else if (isSignificant(sx))
		{
			Iterator iterator = ln.getChildren().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((LayoutNode) iterator.next()).scaleValue(sx, 61);
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}

			return true;
		}
		else if (isSignificant(sy))
		{
			Iterator iterator = ln.getChildren().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((LayoutNode) iterator.next()).scaleValue(sy, 15);
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Sets the child's explicit size to its computed preferred size. It then pushes the difference
	 * into the child's values, and re-lays the child out only when something changed.
	 */
	private void resizeTo(LayoutNode kid, Size size)
	{
		Size prefSize = GroupRule.computeChildSize(kid, size.copy()).copy();

		kid.getStyle().setExplicitHeight(prefSize.getHeight());
		kid.getStyle().setExplicitWidth(prefSize.getWidth());
		boolean changed = false;
		// Group children get override values where they have no base value. They count as changed
		// when the style's width3 or height3 differs from the preferred size.
		if (kid.getLayoutRule().isGroup())
		{
			if (!kid.hasBaseValue(61))
			{
				kid.setOverrideValue(61, prefSize.getWidth());
			}

			if (!kid.hasBaseValue(15))
			{
				kid.setOverrideValue(15, prefSize.getHeight());
			}

			changed = kid.getStyle().getHeight3() != prefSize.getHeight() || kid.getStyle().
					getWidth3() != prefSize.getWidth();
		}
		else
		{
			// Non-group children scale by the preferred size over the smaller of effective and
			// scaled extent. For example, min(40, 50) = 40 against a preferred width of 80 gives
			// sx 2. A zero extent gives a factor of 1.
			double width = MathUtils.minDouble(kid.getStyle().getEffectiveLeft(), kid.getStyle().
					getScaledWidth());
			double height = MathUtils.minDouble(kid.getStyle().getEffectiveTop(), kid.
					getStyle().getEffectiveHeight());
			double sx = width != 0 ? prefSize.getWidth() / width : 1;
			double sy = height != 0 ? prefSize.getHeight() / height : 1;
			if (isSignificant(sx))
			{
				kid.scaleValue(sx, 61);
				changed = true;
			}

			if (isSignificant(sy))
			{
				kid.scaleValue(sy, 15);
				changed = true;
			}
		}

		if (changed)
		{
			// Pending changes are flushed before layoutAll, so the child lays out with the new
			// values.
			kid.flushPending();
			kid.layoutAll();
		}
	}

	/**
	 * Applies each constraint of the owner, targeting its source items. A ValueCache shared across
	 * the whole pass lets several constraints on the same item and type combine in one slot.
	 * Constraints without a first item are skipped.
	 */
	private boolean applyConstraints(LayoutNode owner, boolean calc, ResizableList<LayoutNode> layouted)
	{
		boolean valid = true;
		if (owner.getConstraints() != null)
		{
			ValueCache cache = new ValueCache();
			for (LayoutTreeConstraintNode constraint : owner.getConstraints().getItems())
			{
				LayoutNode refItem = constraint.getFirstItem(owner);
				if (refItem == null)
				{
					continue;
				}

				Iterator iterator = constraint.getSourceItems(owner).iterator();
				try
				{
					while (iterator.hasNext())
					{
						LayoutNode item = (LayoutNode) iterator.next();
						if (layouted != null && layouted.containsItem(item) && GeometryHelper.isPrimaryHandle(constraint.getType()))
						{
							continue;
						}

						// The reference value is the constraint value times the reference item's
						// limit. For example, 100 with limit 0.5 gives 50. A zero result leaves
						// the item untouched.
						double factor = refItem.getConstraintLimit(constraint);
						double refValue = this.getConstraintValue(refItem, item, constraint) * factor;
						if (refValue == 0)
						{
							continue;
						}

						double oldValue = item.getValue(constraint.getType());
						ValueSlot slot = cache.getSlot(item, constraint.getType());
						if (isDifferent(oldValue, refValue))
						{
							// Op 0 and op 1 set the slot, op 3 calls raiseValue and op 4 calls
							// lowerValue. Other ops leave the slot unchanged.
							switch (constraint.getOp())
							{
								case 0:
								case 1:
									slot.setValue(refValue);
									break;
								case 2:
									slot.setValue(refValue);
									// When an item constrains itself and its slot falls below
									// refSlot times factor, the reference value is lowered to
									// match. For example, slot 40, refSlot 100 and factor 0.5 give
									// 40 < 50, so refSlot becomes 80.
									if (item == refItem)
									{
										ValueSlot refSlot = cache.getSlot(refItem, constraint.getRefType());
										if (isDifferent(slot.getValue(), refSlot.getValue() * factor) && slot.getValue() < refSlot.getValue() * factor)
										{
											refSlot.setValue(slot.getValue() / factor);
											if (calc)
											{
												refItem.setBaseValue(constraint.getRefType(), refSlot.getValue());
											}
											else
											{
												refItem.setOverrideValue(constraint.getRefType(), refSlot.getValue());
											}
										}
									}

									break;
								case 3:
									slot.raiseValue(refValue);
									break;
								case 4:
									slot.lowerValue(refValue);
									break;
								default:
									break;
							}
						}

						// The value is written only when the slot differs from the old value: as a
						// base value in calc mode, otherwise as an override.
						if (isDifferent(oldValue, slot.getValue()))
						{
							if (calc)
							{
								item.setBaseValue(constraint.getType(), slot.getValue());
							}
							else
							{
								item.setOverrideValue(constraint.getType(), slot.getValue());
								if (item.getLayoutRule().isConstrained(constraint.getType()) || GeometryHelper.isRangeHandle(constraint.getType()))
								{
									// In override mode for constrained or range-handle types,
									// valid turns false once the item's value equals refValue.
									valid = valid & item.getValue(constraint.getType()) != refValue;
								}
							}
						}
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(iterator, Disposable.class))
					{
						((Disposable) iterator).dispose();
					}
				}
			}
		}

		return valid;
	}

	/**
	 * Stores each child's cached 0 and 1 minus those of its group root into cached 8 and 9.
	 * Children without a group root are left alone.
	 */
	private void updateOffsets(LayoutNode ln)
	{
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				ShapeNode refNode = this.findGroupRoot(kid.getStyle());
				if (refNode != null)
				{
					double refLeft = refNode.getCachedValue(0);
					double refTop = refNode.getCachedValue(1);
					ShapeNode kidNode = kid.getStyle();
					double kidLeft = kidNode.getCachedValue(0);
					double kidTop = kidNode.getCachedValue(1);
					kidNode.setCachedValue(8, kidLeft - refLeft);
					kidNode.setCachedValue(9, kidTop - refTop);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	private void positionChildren(LayoutNode ln)
	{
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				// Linked children are placed by applyLinkedOffsets instead.
				if (GroupRule.isLinked(kid))
				{
					continue;
				}

				ShapeNode kidNode = kid.getStyle();
				// The explicit size is clamped to the group's width3 and height3.
				kidNode.setExplicitWidth(MathUtils.minDouble(kidNode.getEffectiveWidth(), ln.getStyle().getWidth3()));
				kidNode.setExplicitHeight(MathUtils.minDouble(kidNode.getEffectiveHeight(), ln.getStyle().getHeight3()));
				int alignX = kid.getLayoutRule().getSettings().getVerticalGap();
				int alignY = kid.getLayoutRule().getSettings().getHorizontalGap();
				Vector center = GroupRule.computeCenter(kid).copy();
				double x = center.getX();
				double y = center.getY();
				if (kid.getLayoutRule().isFlex())
				{
					// A flex child with zero alignment and no base value for either related type
					// keeps its current style position on that axis, instead of the computed
					// center.
					if (alignY == 0 && !kid.hasBaseValue(18) && !kid.hasBaseValue(24))
					{
						x = kidNode.getPositionX();
					}

					if (alignX == 0 && !kid.hasBaseValue(32) && !kid.hasBaseValue(1))
					{
						y = kidNode.getLeadingEdge();
					}
				}

				kidNode.setPosition(new Vector(x, y));
				// After positioning, the child is moved by the origin that resolveAnchor returns
				// for its alignment.
				center = resolveAnchor(kid, alignY, alignX).getOrigin();
				kidNode.translate(center.getX(), center.getY());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	private void applyLinkedOffsets(LayoutNode ln)
	{
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				if (GroupRule.isLinked(kid))
				{
					ShapeNode kidNode = kid.getStyle();
					ShapeNode refNode = this.findGroupRoot(kidNode);
					Vector refScale = refNode.getOwner().getOffset().getOrigin();
					// The recorded offset is scaled by the group root owner's offset origin. For
					// example, offset 10, scale 2 and origin x 100 place the child at x 120.
					double offsetX = kidNode.getCachedValue(8) * refScale.getX();
					double offsetY = kidNode.getCachedValue(9) * refScale.getY();
					Vector refOrigin = refNode.getOrigin().copy();
					kidNode.setPosition(new Vector(refOrigin.getX() + offsetX, refOrigin.getY() + offsetY));
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * A zero width or height falls back to the root's value. A nonzero flex value passes both
	 * values through fitAspectRatio.
	 */
	private Size computeGroupSize(LayoutNode ln)
	{
		double width = ln.getValue(61);
		if (width == 0)
		{
			width = ln.getRoot().getValue(61);
		}

		double height = ln.getValue(15);
		if (height == 0)
		{
			height = ln.getRoot().getValue(15);
		}

		return this.getFlexRule().getValue() != 0 ? GeometryHelper.fitAspectRatio(this
				.getFlexRule().getValue(), width, height) : new Size(width, height);
	}

	/**
	 * Runs computeAxis once per axis with that axis's set of type ids. The single-element array
	 * carries the offset out and is reset between the two calls.
	 */
	private static Size computeChildSize(LayoutNode ln, Size size)
	{
		double offsetX = 0;
		double offset[] = new double[1];
		offset[0] = 0;


		double width = GroupRule.computeAxis(ln, size.getWidth(), 61, 63, 18, 20, 24,
				26, 8, 9, offset);
		offsetX = offset[0];
		ln.getStyle().setCachedValue(0, offsetX);
		offset[0] = 0;

		double height = GroupRule.computeAxis(ln, size.getHeight(), 15, 17, 32, 34, 1,
				6, 10, 11, offset);
		offsetX = offset[0];
		ln.getStyle().setCachedValue(1, offsetX);
		return new Size(width, height);
	}


	/**
	 * Precedence runs as follows: an explicit value, then a start, then an end, then the scaleXFor
	 * pair, then prefValue. Only the last stores a base value, so later calls take the first
	 * branch. Because && binds tighter than ||, a nonzero start margin counts as a start even
	 * without a base start.
	 */
	private static double computeAxis(LayoutNode ln, double prefValue, int valueFor,
									  int marginFor, int startFor, int startMarginFor, int endFor, int endMarginFor, int scaleXFor, int scaleYFor, double[] outOffset)
	{
		outOffset[0] = 0;

		double value;
		if (ln.hasBaseValue(valueFor))
		{
			// With an explicit value the offset is taken from the start, else from the end minus
			// the value, else from the scaleXFor pair minus half the value. For example, value 40
			// with a pair sum of 50 gives offset 30.
			value = MathUtils.abs(ln.getValue(marginFor) + ln.getValue(valueFor));
			if (ln.hasBaseValue(startFor) && ln.getValue(startFor) != 0 || ln.getValue(startMarginFor) != 0)
			{
				outOffset[0] += ln.getValue(startMarginFor) + ln.getValue(startFor);
			}
			else if (ln.hasBaseValue(endFor) && ln.getValue(endFor) != 0)
			{
				outOffset[0] += ln.getValue(endMarginFor) + ln.getValue(endFor) - value;
			}
			else if (ln.hasBaseValue(scaleXFor) && ln.getValue(scaleXFor) != 0)
			{
				outOffset[0] += ln.getValue(scaleYFor) + ln.getValue(scaleXFor) - value / 2;
			}
		}
		else if (ln.hasBaseValue(startFor) && ln.getValue(startFor) != 0 || ln.getValue(startMarginFor) != 0)
		{
			if (ln.hasBaseValue(endFor) && ln.getValue(endFor) != 0)
			{
				value = MathUtils.abs(ln.getValue(endFor) + ln.getValue(endMarginFor) - (ln.getValue(startFor) + ln.getValue(startMarginFor)));
			}
			else if (ln.hasBaseValue(scaleXFor) && ln.getValue(scaleXFor) != 0)
			{
				value = MathUtils.abs((ln.getValue(scaleXFor) + ln.getValue(scaleYFor) - (ln.getValue(startFor) + ln.getValue(startMarginFor))) * 2);
			}
			else
			{
				// For example, prefValue 100 with start 10 and zero margins gives value 90 and
				// offset 10.
				value = MathUtils.abs(prefValue - (ln.getValue(startFor) + ln.getValue(startMarginFor)) + ln.getValue(endMarginFor));
			}

			outOffset[0] = ln.getValue(startMarginFor) + ln.getValue(startFor);
		}
		else if (ln.hasBaseValue(endFor) && ln.getValue(endFor) != 0)
		{
			if (ln.hasBaseValue(scaleXFor) && ln.getValue(scaleXFor) != 0)
			{
				// For example, a pair sum of 50 with an end of 80 gives value 60 and offset 20, a
				// span from 20 to 80.
				value = MathUtils.abs((ln.getValue(scaleXFor) + ln.getValue(scaleYFor) - (ln.getValue(endFor) + ln.getValue(endMarginFor))) * 2);
				outOffset[0] = MathUtils.abs((ln.getValue(scaleXFor) + ln.getValue(scaleYFor)) * 2 - (ln.getValue(endFor) + ln.getValue(endMarginFor)));
			}
			else
			{
				value = MathUtils.abs(ln.getValue(endFor) + ln.getValue(endMarginFor));
			}
		}
		else if (ln.hasBaseValue(scaleXFor) && ln.getValue(scaleXFor) != 0)
		{
			// Only the scaleXFor pair is set, so the value is zero and the offset is that value.
			value = 0;

			outOffset[0] = ln.getValue(scaleXFor);
		}
		else
		{
			value = prefValue;

			ln.setBaseValue(valueFor, value);
		}

		return value;
	}


	/**
	 * Returns an empty Ellipse when there are no children or every child is the ignored one. For
	 * example, children at x 10 (width 20) and x 40 (width 30) give left 10 and width max(20, 60)
	 * = 60, so the right edge is 70.
	 */
	private static Ellipse computeBounds(LayoutNode ln, LayoutNode ignore)
	{
		if (ln.getChildren().size() == 0)
		{
			return new Ellipse();
		}

		double left = Double.MAX_VALUE;
		double top = Double.MAX_VALUE;
		Iterator iterator = ln.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode kid = (LayoutNode) iterator.next();
				if (kid != ignore)
				{
					left = MathUtils.minDouble(left, kid.getStyle().getCachedValue(0));
					top = MathUtils.minDouble(top, kid.getStyle().getCachedValue(1));
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		double width = 0;
		double height = 0;
		if (left != Double.MAX_VALUE && top != Double.MAX_VALUE)
		{
			Iterator kidIterator = ln.getChildren().iterator();
			try
			{
				while (kidIterator.hasNext())
				{
					LayoutNode kid = (LayoutNode) kidIterator.next();
					if (kid != ignore)
					{
						ShapeNode kidNode = kid.getStyle();
						// Each child's extent is the smaller of its effective extent and width3 or
						// height3.
						double kidWidth = MathUtils.minDouble(kidNode.getEffectiveLeft(), kidNode.getWidth3());
						double kidHeight = MathUtils.minDouble(kidNode.getEffectiveTop(), kidNode.getHeight3());
						width = MathUtils.maxDouble(width, kidNode.getCachedValue(0) - left + kidWidth);
						height = MathUtils.maxDouble(height, kidNode.getCachedValue(1) - top + kidHeight);
					}
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(kidIterator, Disposable.class))
				{
					((Disposable) kidIterator).dispose();
				}
			}

			return new Ellipse(left, top, left + width, top + height);
		}

		return new Ellipse();
	}


	/**
	 * For a refFor of 1 under an OverlapResolver parent, constraint types 32 and 18 return cached
	 * 10 or 11. That happens when the value is nonzero and the bounds without the item start
	 * before the full bounds. Under a ConnectorLayout parent, the ratio cached by layout scales
	 * the value. Otherwise the effective value is used, and other refFor values use the plain
	 * value.
	 */
	private double getConstraintValue(LayoutNode ln, LayoutNode item, LayoutTreeConstraintNode constraint)
	{
		if (constraint.getRefFor() == 1)
		{
			LayoutNode parent = ln.getParent();
			int type = constraint.getType();
			if (GeometryHelper.isPrimaryHandle(constraint.getRefType()) && (type == 32 || type == 18) && parent != null && TypeUtils.isOfType(parent.getLayoutRule(), OverlapResolver.class))
			{
				int scaleFor = constraint.getRefType() == 61 ? 10 : 11;
				double scale = ln.getStyle().getCachedValue(scaleFor);
				Ellipse bounds = GroupRule.computeBounds(ln, item).getBounds();
				Ellipse parentBounds = GroupRule.computeBounds(ln, null).getBounds();
				boolean inside = false;
				if (type == 18)
				{
					inside = bounds.getLeft() < parentBounds.getLeft();
				}
				else
				{
					inside = bounds.getTop() < parentBounds.getTop();
				}

				if (scale != 0 && inside)
				{
					return scale;
				}
			}
			else if (GeometryHelper.isPrimaryHandle(constraint.getRefType()) && parent != null && TypeUtils.isOfType(parent.getLayoutRule(), ConnectorLayout.class))
			{
				int scaleFor = constraint.getRefType() == 61 ? 13 : 14;
				double scale = ln.getStyle().getCachedValue(scaleFor);
				if (scale != 0)
				{
					return ln.getValue(constraint.getRefType()) * scale;
				}
			}

			return ln.getEffectiveValue(constraint.getRefType());
		}
		else
		{
			return ln.getValue(constraint.getRefType());
		}
	}


	/**
	 * Group children are offset by half the gap between width3 and scaled width. For example, 100
	 * and 80 give 10. Flex children take min(0, half-difference), so their shift is never
	 * positive. The result adds cached offsets 0 and 1.
	 */
	private static Vector computeCenter(LayoutNode ln)
	{
		ShapeNode kidNode = ln.getStyle();
		double x = 0;
		double y = 0;
		if (ln.getLayoutRule().isGroup())
		{
			x = (kidNode.getWidth3() - kidNode.getScaledWidth()) / 2;
			y = (kidNode.getHeight3() - kidNode.getScaledHeight()) / 2;
		}
		else if (ln.getLayoutRule().isFlex())
		{
			x = MathUtils.minDouble(0, (kidNode.getEffectiveLeft() - kidNode.getScaledWidth()) / 2);
			y = MathUtils.minDouble(0, (kidNode.getEffectiveTop() - kidNode.getScaledHeight()) / 2);
		}

		return new Vector(x + kidNode.getCachedValue(0), y + kidNode.getCachedValue(1));
	}


	/**
	 * Starts at the style's parent node. It climbs while that node's owner and the next parent
	 * both use group rules, and returns null when there is no parent node.
	 */
	private ShapeNode findGroupRoot(ShapeNode kidNode)
	{
		ShapeNode refNode = kidNode.getParentNode();
		if (refNode != null)
		{
			LayoutNode parent = refNode.getOwner().getParent();
			while (refNode.getOwner().getLayoutRule().isGroup() && parent != null && parent.getLayoutRule().isGroup())
			{
				refNode = parent.getStyle();
				parent = parent.getParent();
			}
		}

		return refNode;
	}

	/**
	 * Visible children with a parent node skip positionChildren and are placed from recorded
	 * offsets.
	 */
	private static boolean isLinked(LayoutNode ln)
	{
		return ln.getStyle().isVisible() && ln.getStyle().getParentNode() != null;
	}


	/**
	 * The cast throws ClassCastException if the settings are not a FlexRule.
	 */
	private FlexRule getFlexRule()
	{
		return (FlexRule)this.getSettings();
	}
}
