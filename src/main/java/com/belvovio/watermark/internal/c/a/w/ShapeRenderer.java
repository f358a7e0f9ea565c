/*
 * Renders a shape and its ancestors into a tree of GroupNode objects holding path, raster and
 * hyperlink nodes, and attaches a wrap-outline PathFragment to each shape's wrapper. renderRoot
 * first runs page layout on the top-level ancestor, then calls render. render always starts at the
 * top-level ancestor and reads the requested shape's group back through getCachedGroup.
 * renderShape recurses into shapes of type -1, handing each child a ParentTransform. Every other
 * shape gets a ShapeRenderContext in the shapeContext field, which the private helpers read, so
 * they only work while renderShape is handling that shape.
 */
package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.AutoShape;
import com.belvovio.watermark.internal.rtf.writer.BorderInfo;
import com.belvovio.watermark.internal.rtf.writer.BorderSet;
import com.belvovio.watermark.internal.rtf.writer.ImageBorders;
import com.belvovio.watermark.internal.rtf.writer.ByteArrayImageStream;
import com.belvovio.watermark.internal.rtf.writer.DocumentLayout;
import com.belvovio.watermark.internal.rtf.writer.FragmentList;
import com.belvovio.watermark.internal.rtf.writer.ImageData;
import com.belvovio.watermark.internal.rtf.writer.IssueCollector;
import com.belvovio.watermark.internal.rtf.writer.NodeCollection;
import com.belvovio.watermark.internal.rtf.writer.NodeMatcher;
import com.belvovio.watermark.internal.rtf.writer.PathFragment;
import com.belvovio.watermark.internal.rtf.writer.PathSegment;
import com.belvovio.watermark.internal.rtf.writer.RowBuilder;
import com.belvovio.watermark.internal.rtf.writer.ShapeElement;
import com.belvovio.watermark.internal.rtf.writer.ShapeRenderContext;
import com.belvovio.watermark.internal.rtf.writer.TextBoxLayoutEngine;
import com.belvovio.watermark.internal.rtf.writer.TextBoxRenderer;
import com.belvovio.watermark.internal.rtf.writer.WarningInfo;
import com.belvovio.watermark.internal.rtf.writer.WordDocument;
import com.belvovio.watermark.internal.rtf.writer.WrapOutlineBuilder;
import com.belvovio.watermark.internal.util.BackColorEffect;
import com.belvovio.watermark.internal.util.BiLevelEffect;
import com.belvovio.watermark.internal.util.BoundsCalculator;
import com.belvovio.watermark.internal.util.BoundsRect;
import com.belvovio.watermark.internal.util.BrightnessContrastEffect;
import com.belvovio.watermark.internal.util.ChromaKeyEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorAdjustment;
import com.belvovio.watermark.internal.util.ColorPredicate;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.GradientBrush;
import com.belvovio.watermark.internal.util.GrayScaleEffect;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.HyperlinkNode;
import com.belvovio.watermark.internal.util.ImageFormatDetector;
import com.belvovio.watermark.internal.util.ImageValidator;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PageNode;
import com.belvovio.watermark.internal.util.PathGeometry;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PathNodeRef;
import com.belvovio.watermark.internal.util.PointHelper;
import com.belvovio.watermark.internal.util.RasterNode;
import com.belvovio.watermark.internal.util.SizeHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.TypeCast;

import java.util.ArrayList;
import java.util.HashMap;

final class ShapeRenderer extends BaseRenderer
{
	/**
	 * Context of the non-container shape currently being rendered; renderShape replaces it per
	 * shape, and getChildNodes, applyShadowEffect, attachGroupNodes and offsetValue all read it.
	 */
	private ShapeRenderContext shapeContext;
	private TextBoxRenderer textBoxRenderer;
	/**
	 * Target passed to the latest render call; renderShape swaps it in when recursion reaches the
	 * same shape, so the caller's extent and flags are used instead of a freshly built
	 * ShapeTarget.
	 */
	private ShapeTarget currentTarget;
	/**
	 * Copied into each ShapeRenderContext that renderShape builds, after any text-box re-measure.
	 */
	private boolean forceFlag;

	/**
	 * The resources go only to the TextBoxRenderer; renderRoot passes null for them and takes the
	 * issue collector and cache map from the shape's document.
	 */
	ShapeRenderer(TextBoxLayoutEngine resources, IssueCollector issues, HashMap map)
	{
		super(issues, map);
		textBoxRenderer = new TextBoxRenderer(resources);
	}

	/**
	 * Layout is computed for the top-level ancestor rather than the shape itself, because nested
	 * shapes are positioned through their ancestors. The document's layout-enabled flag is forced
	 * on only around getShapeRect and then set back to its earlier value. No layout step runs when
	 * ensurePageLayout returns null, and rendering still proceeds.
	 */
	static GroupNode renderRoot(ShapeTarget target)
		throws Exception
	{
		ShapeElement shape = target.getShape();
		WordDocument document = (WordDocument)shape.getDocument();
		DocumentLayout pageLayout = document.ensurePageLayout(shape.isTextBox());
		if (pageLayout != null)
		{
			ShapeElement topLevel = shape;
			while (topLevel.isTopLevel() == false)
			{
				topLevel = (ShapeElement)topLevel.getParent();
			}

			boolean layoutState = document.getLayoutContext().isLayoutEnabled();
			document.getLayoutContext().setLayoutEnabled(true);
			pageLayout.getShapeRect(topLevel);
			document.getLayoutContext().setLayoutEnabled(layoutState);
		}

		return new ShapeRenderer(null, document.getIssues(), document.getPageCache()).renderTarget(target);
	}

	/**
	 * Checked exceptions from render are rethrown wrapped in RuntimeException; render already
	 * wraps its own, so callers may see nested wrappers.
	 */
	private GroupNode renderTarget(ShapeTarget target)
	{
		try
		{
			return render(target, true);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * A cached group for the target is returned immediately. Otherwise the whole tree under the
	 * top-level ancestor is rendered, and the result is whatever getCachedGroup then holds for the
	 * target, not renderShape's return value. With cacheGroup false, clearCache runs on the
	 * top-level shape after the group has been read, so the next call renders again.
	 */
	final GroupNode render(ShapeTarget target, boolean cacheGroup)
	{
		try
		{
			ShapeElement shape = target.getShape();
			this.currentTarget = target;
			GroupNode group = getCachedGroup(target, false);
			if (group != null)
			{
				return group;
			}

			while (shape.isTopLevel() == false)
			{
				shape = (ShapeElement)shape.getParent();
			}

			// The original target object is reused when it already is the top-level shape, so its
			// extent and preserved flag reach renderShape; a nested target instead gets them
			// through the currentTarget swap.
			renderShape(shape != target.getShape() ? new ShapeTarget(shape) : target, new ParentTransform(), false);
			group = getCachedGroup(target, false);
			if (cacheGroup == false)
			{
				clearCache(shape);
			}

			return group;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the group for one shape and, through applyShapeSetup, records a ShapeWrapper for it.
	 * recurse is true when an enclosing container wants wrap outlines from its children. Shapes of
	 * type -1 are treated as containers of ByteArrayImageStream type. All other shapes are treated
	 * as AutoShape and built from their render context.
	 */
	private GroupNode renderShape(ShapeTarget target, ParentTransform parent, boolean recurse)
		throws Exception
	{
		// Hidden shapes and empty group shapes produce an empty group
		if (target.getShape().getHidden() 
			|| (FloatUtil.isZero(target.getShape().getWidth()) 
				&& FloatUtil.isZero(target.getShape().getHeight()) 
				&& target.getShape() instanceof ByteArrayImageStream))
		{
			// The empty group still goes through applyShapeSetup, so a later getCachedGroup for a
			// hidden shape finds a result.
			GroupNode emptyGroup = new GroupNode();
			applyShapeSetup(target.getShape(), new ShapeWrapper(emptyGroup));
			return emptyGroup;
		}

		if (target.getShape() == currentTarget.getShape())
		{
			target = currentTarget;
		}

		GroupNode group;
		if (target.getShape().getShapeType() == -1)
		{
			ByteArrayImageStream groupShape = (ByteArrayImageStream)target.getShape();
			// Sizes are packed into a long, with the width as float bits in the low 32 bits and
			// the height read by SizeHelper.upperFloat. A target extent overrides the shape's own
			// size unless it is zero.
			long groupSize = SizeHelper.isZero(target.getExtent()) ? groupShape.getSize() : target.getExtent();
			// Degenerate sizes are clamped to at least one unit
			if (FloatUtil.isZero(Float.intBitsToFloat((int)groupSize)) || FloatUtil.isZero(SizeHelper.upperFloat(groupSize)))
			{
				// For example, a packed size of width 0 and height 5 becomes width 1 and height 5.
				// A height of 0.5 with width 0 becomes width 1, height 1, because each half is
				// raised to at least 1.
				groupSize = SizeHelper.packFloats(
					Math.max(Float.intBitsToFloat((int)groupSize), 1f), 
					Math.max(SizeHelper.upperFloat(groupSize), 1f)
				);
			}

			// Two brush matrices are built, one with the flag false and one with it true, and both
			// are combined with the parent's transform. Only the first is passed down to the
			// children.
			Matrix solidBrush = ShapeImages.createBrush(groupShape, groupSize, false);
			solidBrush.multiply(parent.getTransform(), 1);
			Matrix shadowBrush = ShapeImages.createBrush(groupShape, groupSize, true);
			shadowBrush.multiply(parent.getTransform(), 1);
			long minorAxisSpan = ShapeImages.computeSpan(groupShape, parent.getScaleX(), parent.getScaleY());
			// The child scale is the container size divided by the shape's own scale factor and
			// multiplied by the span from ShapeImages.computeSpan. For example, a width of 200
			// with scale factor 2 and span width 0.5 gives 50. Rotations add up along the chain of
			// parents.
			float scaledWidth = Float.intBitsToFloat((int)groupSize) / groupShape.getScaleXFactor() * Float.intBitsToFloat((int)minorAxisSpan);
			float scaledHeight = SizeHelper.upperFloat(groupSize) / groupShape.getScaleYFactor() * SizeHelper.upperFloat(minorAxisSpan);
			float rotation = (float)(groupShape.getRotation() + parent.getRotation());
			boolean preserved = target.isPreserved();
			// Children are asked for wrap outlines when this container was itself asked, or when
			// its target is preserved. When explicit path data is present the children are not
			// asked, since that data becomes the outline instead.
			boolean isTextBox = recurse || target.isPreserved();
			FragmentList fragments = new FragmentList();
			long[] originalPoints = null;
			group = new GroupNode();
			if (preserved)
			{
				// getPathData is only consulted for preserved targets; for the others
				// originalPoints stays null and the outline comes from the children or is null.
				originalPoints = groupShape.getPathData();
			}

			if (originalPoints != null)
			{
				// Path data is given in a 21600 unit coordinate space
				Matrix originalTransform = new Matrix();
				// The points are scaled to the container size, then rotated about its center, for
				// example 21600 units to 200 wide with the center at 100. transformPoints changes
				// the array returned by getPathData in place.
				originalTransform.scale(
					Float.intBitsToFloat((int)groupSize) / 21600f, 
					SizeHelper.upperFloat(groupSize) / 21600f
				);
				originalTransform.rotateAt(
					rotation, 
					PointHelper.packFloats(
						Float.intBitsToFloat((int)groupSize) / 2f, 
						SizeHelper.upperFloat(groupSize) / 2f
					), 
					1
				);
				originalTransform.transformPoints(originalPoints);
			}

			for (ShapeElement shapeChild : (NodeCollection<ShapeElement>)groupShape.getChildren())
			{
				ShapeTarget child = new ShapeTarget(shapeChild);
				GroupNode childGroup = renderShape(
					child, 
					new ParentTransform(solidBrush, scaledWidth, scaledHeight, rotation), 
					originalPoints == null && isTextBox
				);

				// The child's own recorded group is read back from the cache to take its
				// transform, so the child's fragment lines up with where the child was drawn.
				GroupNode snapshot = getCachedGroup(child, false);
				PathFragment fragment;
				if ((fragment = child.getPathFragment()) != null && isTextBox)
				{
					fragment.setTransform(snapshot.getTransform());
					fragments.add(fragment);
				}

				group.addChild(childGroup);
			}

			ShapeWrapper wrapper = new ShapeWrapper(group);
			wrapper.setTarget(target);
			// Explicit path data wins. Otherwise the children's fragments are merged when outlines
			// were requested, and the outline is null when they were not.
			wrapper.setFragment(originalPoints != null 
				   ? new PathFragment(originalPoints) 
				   : (isTextBox ? ShapeHelper.mergeAllFragments(fragments) : null)
			);

			applyShapeSetup(target.getShape(), wrapper);
		}
		else
		{
			AutoShape shape = (AutoShape)target.getShape();
			if (issues != null)
			{
				if (shape.getShadowEnabled())
				{
					// Warnings are only recorded when an issue collector exists. Rendering
					// continues either way, with shadows handled by applyShadowEffect and
					// extrusion type 2 left without an extrusion pass.
					issues.add(new WarningInfo(65536, 4, "Shape shadow effects are not supported in full"));
				}

				if (shape.getExtrusionEnabled() && shape.getExtrusionType() == 2)
				{
					issues.add(new WarningInfo(65536, 4, "Shape 3D effects are not supported in full"));
				}
			}

			if (shape.getLayoutInfo().getHorizontalRule().getOn())
			{
				// The percentage is multiplied by about 0.01 and by the target scale. For example,
				// 50 percent with a scale of 600 gives a width of 300, while the height always
				// comes from the shape. A percentage of zero or less falls back to the shape's own
				// width.
				long textBoxExtent = shape.getLayoutInfo().getHorizontalRule().getWidthPercent() > 0.0 
					   ? SizeHelper.packFloats(
						  ((float)(shape.getLayoutInfo().getHorizontalRule().getWidthPercent() * 0.009999999776482582)) * target.getScale(), 
						  (float)shape.getHeight()
					  ) 
					   : SizeHelper.packFloats((float)shape.getWidth(), (float)shape.getHeight());

				target.setExtent(textBoxExtent);
			}

			// The context captures the target's extent when it is built, which is why it is
			// rebuilt below after the extent changes.
			shapeContext = new ShapeRenderContext(target, parent, issues);
			if (shape.isTextBox() && textBoxRenderer.usesFixedCanvas() == false)
			{
				// Only a text box renderer without a fixed canvas is measured. Wrap mode 2 takes
				// the width from the measured content, fit-to-text takes the height from it, and
				// any axis not adapted keeps the shape size.
				boolean adaptiveWrap = shape.getTextBoxFormat().getTextBoxWrapMode() == 2;
				boolean adaptiveSize = shape.getTextBoxFormat().getFitShapeToText();
				if (adaptiveSize || adaptiveWrap)
				{
					long contentExtent = textBoxRenderer.measure(shapeContext);
					float adjustedWidth = adaptiveWrap 
						? Float.intBitsToFloat((int)contentExtent) 
						: Float.intBitsToFloat((int)target.getShape().getSize());
					target.setExtent(SizeHelper.packFloats(
						adjustedWidth, 
						adaptiveSize ? SizeHelper.upperFloat(contentExtent) : SizeHelper.upperFloat(target.getShape().getSize())
					));

					shapeContext = new ShapeRenderContext(target, parent, issues);
				}
			}

			shapeContext.setForced(forceFlag);
			if (ShapeHelper.isImageShape(shape))
			{
				if (shape.getStroked())
				{
					// Outline edges are drawn half a stroke outside the coordinate area
					double strokeWidth = shapeContext.getShapeInfo().getStrokeWeight();
					long imageExtent = shapeContext.getGeometry().getScale();
					float offsetX = (float)(strokeWidth / PointHelper.highFloat(imageExtent)) * 0.5f;
					float offsetY = (float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)) * 0.5f;
					float offsetWidth = (float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)) * 0.5f;
					float offsetHeight = (float)(strokeWidth / PointHelper.highFloat(imageExtent)) * 0.5f;
					long shapeOffset = shapeContext.getShapeInfo().getCoordSize();
					long topLeft = offsetValue(PointHelper.packFloats(
						-(float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)), 
						-offsetX
					));

					long topRight = offsetValue(PointHelper.packFloats(
						(float)(int)shapeOffset + (float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)), 
						-offsetX
					));

					long topMiddle = offsetValue(PointHelper.packFloats(
						(int)shapeOffset + offsetWidth, 
						0f
					));

					// Right edge: a vertical line at the coordinate width plus the half offset,
					// from y 0 to the coordinate height.
					long middleRight = offsetValue(PointHelper.packFloats(
						(int)shapeOffset + offsetWidth, 
						(int)(shapeOffset >>> 32)
					));

					long bottomLeft = offsetValue(PointHelper.packFloats(
						-(float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)), 
						(int)(shapeOffset >>> 32) + offsetHeight
					));

					long bottomRight = offsetValue(PointHelper.packFloats(
						(float)(int)shapeOffset + (float)(strokeWidth / Float.intBitsToFloat((int)imageExtent)), 
						(int)(shapeOffset >>> 32) + offsetHeight
					));

					// Left edge: a vertical line at minus the half offset, spanning the same
					// height as the right edge.
					long bottomMiddle = offsetValue(PointHelper.packFloats(-offsetY, 0f));
					long middleLeft = offsetValue(PointHelper.packFloats(-offsetY, (int)(shapeOffset >>> 32)));
					ShapeHelper.drawLine(shapeContext, topLeft, topRight);
					ShapeHelper.drawLine(shapeContext, topMiddle, middleRight);
					ShapeHelper.drawLine(shapeContext, bottomLeft, bottomRight);
					ShapeHelper.drawLine(shapeContext, bottomMiddle, middleLeft);
				}
				else
				{
					ImageBorders imageBorders = shapeContext.getShapeInfo().getImageFormat().getBorders();
					
					// The borders are read by index: 3 is used as top, 1 as left, 2 as right and 0
					// as bottom. Each width is converted to coordinate units by the scale of the
					// matching axis.
					BorderInfo topBorder = imageBorders.get(3);
					BorderInfo leftBorder = imageBorders.get(1);
					BorderInfo rightBorder = imageBorders.get(2);
					BorderInfo bottomBorder = imageBorders.get(0);
					
					long imageExtent2 = shapeContext.getGeometry().getScale();
					float topBorderRel = (float)topBorder.getBorderWidth() / PointHelper.highFloat(imageExtent2);
					float bottomBorderRel = (float)bottomBorder.getBorderWidth() / PointHelper.highFloat(imageExtent2);
					float leftBorderRel = (float)leftBorder.getBorderWidth() / Float.intBitsToFloat((int)imageExtent2);
					float rightBorderRel = (float)rightBorder.getBorderWidth() / Float.intBitsToFloat((int)imageExtent2);
					// The border rectangle grows outward from the coordinate area by each side's
					// border width. Its size is the far corner minus the near corner, both mapped
					// through offsetValue.
					long originalExtent = offsetValue(PointHelper.packFloats(
						-leftBorderRel, 
						-topBorderRel
					));

					long adjustedExtent = offsetValue(PointHelper.packFloats(
						(int)shapeContext.getShapeInfo().getCoordSize() + rightBorderRel, 
						(int)(shapeContext.getShapeInfo().getCoordSize() >>> 32) + bottomBorderRel
					));

					BoundsRect border = new BoundsRect(
						originalExtent, 
						SizeHelper.packFloats(
							Float.intBitsToFloat((int)adjustedExtent) - Float.intBitsToFloat((int)originalExtent), 
							(PointHelper.highFloat(adjustedExtent) - PointHelper.highFloat(originalExtent))
						)
					);

					// One row with a single cell carries all four borders. appendTo puts the
					// result into the context's group before any background or path nodes are
					// added below.
					RowBuilder rows = new RowBuilder(3);
					rows.newRow();
					rows.addCell(border, leftBorder, rightBorder, topBorder, bottomBorder);
					rows.appendTo(shapeContext.getGroup());
				}

				if (shapeContext.getBackgroundBrush() != null)
				{
					// The background fills the whole coordinate rectangle. The same four corner
					// points are also given to the geometry, so later offset and bounds lookups
					// use this rectangle.
					long[] points = new long[]
					{
						0L, 
						PointHelper.packFloats((int)shape.getCoordSize(), 0f), 
						PointHelper.packFloats(
							(int)shape.getCoordSize(), 
							(int)(shape.getCoordSize() >>> 32)
						), 
						PointHelper.packFloats(0f, (int)(shape.getCoordSize() >>> 32))
					};

					shapeContext.getGeometry().setPoints(points, false);
					PathNode pathRecord = new PathNode(null);
					pathRecord.setBrush(shapeContext.getBackgroundBrush());
					pathRecord.setGeometry(PathGeometry.fromPoints(points, false, true));
					shapeContext.getGroup().addNode((PageNode)pathRecord);
				}
			}
			else
			{
				if (shapeContext.getFormulas() == null)
				{
					// Without formulas there is no outline to draw, so an empty group is recorded
					// and returned. This skips effects, text box content and wrap outlines for the
					// shape.
					ShapeWrapper wrapper = new ShapeWrapper(new GroupNode());
					wrapper.setTarget(target);
					applyShapeSetup(target.getShape(), wrapper);
					return wrapper.getGroup();
				}

				// Each segment is written in order. The one-element array lets LayoutWriter move
				// the running offset, so each segment continues from where the previous one ended.
				int segmentOffset = 0;
				LayoutWriter layoutWriter = new LayoutWriter(shapeContext);
				int i = 0;
				while (i < shapeContext.getFormulas().length)
				{
					PathSegment formula = shapeContext.getFormulas()[i];
					int[] offsetRef = { segmentOffset };
					layoutWriter.write(formula, offsetRef);
					segmentOffset = offsetRef[0];
					i++;
				}
			}

			GroupNode wrappedGroup = new GroupNode();
			// A translation-only transform places the shape at its geometry offset; everything
			// added through the wrapper's group inherits it.
			wrappedGroup.setTransform(new Matrix(
				1f, 0f, 0f, 1f, 
				Float.intBitsToFloat((int)shapeContext.getGeometry().getOffset()), 
				PointHelper.highFloat(shapeContext.getGeometry().getOffset())
			));

			// WordArt and fill builders replace the context's group in turn, so the fill builder
			// works on the WordArt output when both apply.
			if (shapeContext.getShapeInfo().isWordArt())
			{
				GroupNode wordArtGroup = WordArtBuilder.build(shapeContext);
				shapeContext.setGroupNode(wordArtGroup);
			}

			if (shape.getFilled())
			{
				ShapeNodeFiller nodeFiller = new ShapeNodeFiller(shapeContext.getDocument());
				shapeContext.setGroupNode(nodeFiller.build(shapeContext.getGroup(), shape.getShapeType()));
			}

			ShapeWrapper wrapper = new ShapeWrapper(wrappedGroup);
			group = wrappedGroup;
			GroupNode contentGroup = wrapper.getGroup();
			shape = (AutoShape)target.getShape();
			WrapOutlineBuilder wrapBuilder = null;
			long[] explicitPoints = null;
			if (shape.getPathData() != null)
			{
				explicitPoints = shape.getPathData();
				shapeContext.getGeometry().setPoints(explicitPoints, false);
				// A single zero point counts as having no path data for the outline. The geometry
				// has already received it by this point.
				if (explicitPoints.length == 1 && PointHelper.areEqual(explicitPoints[0], 0L))
				{
					explicitPoints = null;
				}
			}

			// A wrap outline is only built when there is no explicit path and either a parent
			// asked for it or the target is preserved.
			if (explicitPoints != null)
			{
				wrapBuilder = null;
			}
			else if (!recurse && target.isPreserved() == false)
			{
				wrapBuilder = null;
			}
			else
			{
				wrapBuilder = new WrapOutlineBuilder(issues);
			}

			if (shapeContext.getGroup() != null && shape.getLayoutInfo().getHorizontalRule().getOn())
			{
				GroupNode ruleGroup = new GroupNode();
				contentGroup.addChild(ruleGroup);
				int alignmentType = shape.getLayoutInfo().getHorizontalRule().getAlignment();
				float shapeExtent = Float.intBitsToFloat((int)target.getExtent());
				float scaledShape = target.getScale();
				if (ruleGroup.getTransform() == null)
				{
					ruleGroup.setTransform(new Matrix());
				}

				// Alignment 1 centers the rule and 2 right-aligns it, for example with scale 600
				// and width 300 the shifts are 150 and 300. Any other value leaves it at the left.
				switch (alignmentType)
				{
					case 1:
						ruleGroup.getTransform().translate((scaledShape - shapeExtent) * 0.5f, 0f, 1);
						break;
					case 2:
						ruleGroup.getTransform().translate(scaledShape - shapeExtent, 0f, 1);
						break;
					default:
						break;
				}

				contentGroup = ruleGroup;
			}

			if (shapeContext.getGroup() != null)
			{
				// Only path nodes with a pen or brush are matched. Each match may yield a child
				// list, and these are concatenated in order into mergedChildren, which is what
				// gets drawn.
				PathMatcher nodeMatcher = new PathMatcher();
				PathContext pathContext = new PathContext(shapeContext.getShapeInfo().getStrokeFormat().getStroke(), shape);
				ArrayList pathRecords = new ArrayList();
				for (int i = 0; i < shapeContext.getGroup().getCount(); i++)
				{
					PathNode pathRecord = TypeCast.asType(shapeContext.getGroup().getItem(i), PathNode.class);
					if (pathRecord != null && (pathRecord.getPen() != null || pathRecord.getBrush() != null))
					{
						if (pathRecord.getBrush() instanceof GradientBrush 
							&& shapeContext.getShapeInfo().getRotation() != 0.0 
							&& shapeContext.getShapeInfo().isFlipped() == false 
							&& shapeContext.getShapeInfo().isWordArt() == false 
							&& shapeContext.getShapeInfo().isImage() == false
						)
						{
							// The gradient rectangle is reset to the path's measured bounds, but
							// only for rotated shapes that are not flipped, WordArt or images.
							BoundsCalculator gradientInfo = new BoundsCalculator();
							((GradientBrush)pathRecord.getBrush()).setRectangle(gradientInfo.measure((PageNode)pathRecord));
						}

						ListHelpers.addAndGetIndex(pathRecords, nodeMatcher.match(pathRecord, pathContext));
					}
				}

				ArrayList mergedChildren = new ArrayList();
				for (int i = 0; i < pathRecords.size(); i++)
				{
					ArrayList childList;
					if ((childList = ((MatchedPath)pathRecords.get(i)).getChildList()) != null)
					{
						mergedChildren.addAll(childList);
					}
				}

				AutoShape fill = shape;
				if (ShapeHelper.isPlainImage(shape))
				{
					// A plain image is drawn through a deep clone whose fill picture bytes move to
					// its image format, with fill and stroke switched off. The original shape
					// stays unchanged, and only the clone feeds the picture handling below.
					AutoShape container = TypeCast.asType(shape.deepClone(false), AutoShape.class);
					container.getShapeAttrs().set(4155, 75);
					container.getImageFormat().setImageBytes(shape.getFillFormat().getImageBytes());
					container.getFillFormat().setOn(false);
					container.getStrokeFormat().setOn(false);
					fill = container;
				}

				GroupNode mediaGroup = null;
				if (fill.hasImage())
				{
					mediaGroup = new GroupNode();
					mediaGroup.setTransform(ShapeImages.createTransform(fill, parent));
					ImageData image = fill.getImageFormat();
					byte[] mediaBytes;
					if (fill.getPictureFormat() != null)
					{
						mediaBytes = fill.getPictureFormat() != null 
							? fill.getPictureFormat().getImageBytes() 
							   : null;
					}
					else
					{
						mediaBytes = image.toByteArray();
					}

					// Effects are queued in a fixed order: chroma key at tolerance 10, bi-level,
					// brightness and contrast when either differs from its default, grayscale only
					// without bi-level, and back color when it differs from the default.
					RasterNode mediaNode = new RasterNode(0L, shapeContext.getContentSize(), mediaBytes, image.getImageType());
					ArrayList pageEffects = new ArrayList();
					ColorPredicate recolor = null;
					if (image.hasColor())
					{
						recolor = new ColorPredicate(image.getColor(), 10);
					}

					if (recolor != null)
					{
						ListHelpers.addAndGetIndex(pageEffects, new ChromaKeyEffect(recolor));
					}

					if (image.getBiLevel())
					{
						ListHelpers.addAndGetIndex(pageEffects, new BiLevelEffect());
					}

					if (ColorAdjustment.isDefaultBrightness((float)image.getBrightness()) == false 
						|| ColorAdjustment.isDefaultContrast((float)image.getContrast()) == false
					)
					{
						ListHelpers.addAndGetIndex(pageEffects, new BrightnessContrastEffect(
							(float)image.getContrast(), 
							(float)image.getBrightness()
						));
					}

					if (image.getBiLevel() == false && image.getGrayScale())
					{
						ListHelpers.addAndGetIndex(pageEffects, new GrayScaleEffect());
					}

					if (Color2.isEqual(fill.getBackColor(), Color2.DEFAULT_BACK_COLOR) == false)
					{
						ListHelpers.addAndGetIndex(pageEffects, new BackColorEffect(fill.getBackColor()));
					}

					mediaNode.setEffects(pageEffects);
					// When the format is not a raster code, any queued effects are passed to
					// ImageValidator and then dropped from the node, so the picture is drawn
					// without them.
					if (ImageFormatDetector.isRasterFormatCode(mediaNode.getImageType()) == false 
						&& (mediaNode.getEffects() != null && mediaNode.getEffects().size() != 0)
					)
					{
						ImageValidator.checkEffects(mediaNode, mediaNode.getEffects());
						mediaNode.setEffects(null);
					}

					mediaGroup.addNode(mediaNode);
					if (wrapBuilder != null)
					{
						// The picture's bounds go to the wrap builder after mapping through the
						// media group's transform, so they share a space with the path fragments.
						wrapBuilder.addBounds(mediaBytes, mediaGroup.getTransform().transformRect(mediaNode.getBounds()));
					}
				}

				if (shape.getExtrusionEnabled())
				{
					// Extrusion type 2 only sets the children here. Other types run the extrusion
					// on the untransformed content, then restore the saved transform on a group
					// that now holds just the extrusion result.
					contentGroup.setChildren(mergedChildren);
					if (shape.getExtrusionType() != 2)
					{
						ExtrusionSettings shapeProps = ShapeHelper.createExtrusionSettings(shape);
						ExtrusionRenderer layerEffect = shape.getExtrusionType() == 0 
							   ? new ParallelExtrusion(shapeProps, 1, false) 
							   : new ObliqueExtrusion(shapeProps, 1);

						Matrix sourceTransform = contentGroup.getTransform().copyTransform();
						contentGroup.setTransform((Matrix)null);
						GroupNode extrusionResult = layerEffect.apply(contentGroup);
						contentGroup.clear();
						contentGroup.setTransform(sourceTransform);
						contentGroup.addChild(extrusionResult);
					}
				}
				else if (shape.getShadowEnabled())
				{
					applyShadowEffect(shape, contentGroup, mergedChildren, mediaGroup);
				}
				else
				{
					// Brush-bearing paths are added first, then the picture, then pen-bearing
					// paths, so strokes come after fills and media in the group's order.
					NodeTransformer transformer = new NodeTransformer();
					attachPathNodes(contentGroup, mergedChildren, transformer, wrapBuilder);
					if (mediaGroup != null)
					{
						contentGroup.addChild(mediaGroup);
					}
					
					attachGroupNodes(contentGroup, mergedChildren, transformer, wrapBuilder);
				}
			}

			// Text box content is rendered into the same content group after the shapes and can
			// add to the wrap builder before its fragment is read below.
			textBoxRenderer.render(shapeContext, contentGroup, wrapBuilder);
			if (explicitPoints != null)
			{
				wrapper.setFragment(new PathFragment(explicitPoints, true));
			}
			else if (wrapBuilder != null)
			{
				// An empty wrap outline falls back to a rectangle fragment of the target's size:
				// the geometry width when no extent is set, otherwise the fallback extent.
				long extentHint = SizeHelper.isZero(target.getExtent()) 
					? target.getShape().getGeometryWidth() 
					: target.getFallbackExtent();
					
				wrapper.setFragment(wrapBuilder.getFragment().getLength() != 0 
					   ? wrapBuilder.getFragment() 
					   : new PathFragment(Float.intBitsToFloat((int)extentHint), SizeHelper.upperFloat(extentHint))
				);
			}
			else
			{
				wrapper.setFragment(null);
			}

			// A hyperlink area covering the shape's bounds is added only when the parent's node
			// type is 17 and the shape has a link.
			if (shape.getParent() != null 
				&& shape.getParent().getNodeType() == 17 && StringUtil.hasText(shape.getHRef())
			)
			{
				BoundsRect hyperlink = new BoundsRect(0L, shapeContext.getBoundsAttr());
				contentGroup.addNode(new HyperlinkNode(hyperlink, shape.getHRef(), shape.getTarget()));
			}

			wrapper.setTarget(target);
			applyShapeSetup(target.getShape(), wrapper);
		}

		return group;
	}

	/**
	 * Collects nodes from a group using the current shape info; getChildNodes depends on
	 * shapeContext belonging to the shape being rendered.
	 */
	private ArrayList getChildNodes(GroupNode node)
		throws Exception
	{
		ShapeChildCollector shapeNodeCollector = new ShapeChildCollector(shapeContext.getShapeInfo());
		return shapeNodeCollector.collect(node, true);
	}

	/**
	 * When there are children, their combined bounds are compared with the collected nodes to find
	 * how far those nodes reach past each side. With the matching attribute set, the shape is
	 * shrunk so the overhang fits. For example, width 100 with overhangs 5 left and 15 right gives
	 * a scale of 0.8 and a center of 50 - 50 × (10 / 20) = 25. The vertical axis is skipped for
	 * vertically flipped shapes.
	 */
	private void applyShadowEffect(AutoShape shape, GroupNode node, ArrayList children, GroupNode mediaNode)
		throws Exception
	{
		GroupNode shadowGroup;
		if (children.size() != 0)
		{
			shadowGroup = new GroupNode();
			shadowGroup.setChildren(children);
			ShapeRenderContext shadowContext = shapeContext;
			Matrix shadowTransform = new Matrix();
			BoundsCalculator boundsCalculator = new BoundsCalculator();
			BoundsRect shadowBounds = boundsCalculator.measure(shadowGroup);
			ArrayList childList = new ArrayList();
			childList.addAll(getChildNodes(shadowGroup));
			childList.addAll(getChildNodes(shadowGroup));
			float minimumX = shadowBounds.getLeft();
			float minimumY = shadowBounds.getTop();
			float maximumX = shadowBounds.getRight();
			float maximumY = shadowBounds.getBottom();
			for (int i = 0; i < childList.size(); i++)
			{
				BoundsRect childBounds = boundsCalculator.measure((PageNode)(PathNode)childList.get(i));
				minimumX = childBounds.getLeft() < minimumX ? childBounds.getLeft() : minimumX;
				minimumY = childBounds.getTop() < minimumY ? childBounds.getTop() : minimumY;
				maximumX = childBounds.getRight() > maximumX ? childBounds.getRight() : maximumX;
				maximumY = childBounds.getBottom() > maximumY ? childBounds.getBottom() : maximumY;
			}

			float offsetLeft = shadowBounds.getLeft() - minimumX;
			float offsetTop = shadowBounds.getTop() - minimumY;
			float offsetRight = maximumX - shadowBounds.getRight();
			float offsetBottom = maximumY - shadowBounds.getBottom();
			float scaleX = 1f;
			float scaleY = 1f;
			float shadowOffsetX = 0f;
			float shadowOffsetY = 0f;
			if (shape.getDirectShapeAttr(1984) != null && ((Integer)shape.getDirectShapeAttr(1984)).intValue() != 0)
			{
				shadowOffsetX = offsetLeft + offsetRight;
				scaleX = 1f - (offsetLeft + offsetRight) / shadowBounds.getWidth();
			}

			if (shape.isFlipV() == false && shape.getDirectShapeAttr(1985) != null && ((Integer)shape.getDirectShapeAttr(1985)).intValue() != 0)
			{
				shadowOffsetY = offsetTop + offsetBottom;
				scaleY = 1f - (offsetTop + offsetBottom) / shadowBounds.getHeight();
			}

			float centerX = shadowOffsetX == 0f 
				? shadowBounds.getWidth() / 2f 
				   : shadowBounds.getWidth() / 2f - shadowBounds.getWidth() / 2f * ((offsetRight - offsetLeft) / shadowOffsetX);

			float centerY = shadowOffsetY == 0f 
				? shadowBounds.getHeight() / 2f 
				   : shadowBounds.getHeight() / 2f - shadowBounds.getHeight() / 2f * ((offsetBottom - offsetTop) / shadowOffsetY);

			// Scale the shape about its center so that the shadow fits the original bounds
			shadowTransform.translate(-centerX, -centerY, 1);
			shadowTransform.scaleBy(scaleX, scaleY, 1);
			shadowTransform.translate(centerX, centerY, 1);
			shadowContext.applyTransform(shadowTransform);
		}

		// The children are attached after the context transform is applied, and each one gets the
		// context's parent transform when one exists.
		for (PathNode node2 : (ArrayList<PathNode>)children)
		{
			if (shapeContext.getParentTransform() != null)
			{
				node2.setParent(shapeContext.getParentTransform());
			}

			node.addNode((PageNode)node2);
		}

		// The collected nodes form a group inserted at index 0, ahead of the shape's own nodes,
		// with a copy of the node's transform. The media group is appended, and its collected
		// nodes are inserted at the front.
		shadowGroup = new GroupNode();
		shadowGroup.setChildren(getChildNodes(node));
		if (node.getTransform() != null)
		{
			shadowGroup.setTransform(node.getTransform().copy());
		}

		node.insertChild(0, shadowGroup);
		if (mediaNode != null)
		{
			node.addChild(mediaNode);
			node.insertChildren(0, getChildNodes(mediaNode));
		}
	}

	/**
	 * Only paths with a brush are added here. A brush that refers to another path has its layout
	 * scaled by this path's size over the referenced path's size minus its pen width, and never
	 * below 1 on either axis. For example, 200 over 102 minus 2 gives 2.
	 */
	private static void attachPathNodes(GroupNode group, ArrayList pathRecords, NodeTransformer transformer, WrapOutlineBuilder wrapBuilder)
		throws Exception
	{
		for (PathNode pathRecord : (ArrayList<PathNode>)pathRecords)
		{
			if (pathRecord.getBrush() != null)
			{
				PathNodeRef gradientBrush;
				if ((gradientBrush = TypeCast.asType(pathRecord.getBrush(), PathNodeRef.class)) != null && gradientBrush.getTarget() != pathRecord)
				{
					BoundsCalculator boundsCalculator = new BoundsCalculator();
					BoundsRect sourceBounds = boundsCalculator.measure((PageNode)gradientBrush.getTarget());
					BoundsRect landscapeBounds = boundsCalculator.measure((PageNode)pathRecord);
					if (gradientBrush.getLayout() == null)
					{
						gradientBrush.setLayout(new Matrix());
					}

					float lineSpacing = gradientBrush.getTarget().getPen() == null ? 0f : gradientBrush.getTarget().getPen().getWidth();
					float scaleFactor = landscapeBounds.getWidth() / (sourceBounds.getWidth() - lineSpacing);
					float scaleY2 = landscapeBounds.getHeight() / (sourceBounds.getHeight() - lineSpacing);
					float scaleX = scaleFactor > 1f ? scaleFactor : 1f;
					float scaleY = scaleY2 > 1f ? scaleY2 : 1f;
					gradientBrush.getLayout().scale(scaleX, scaleY);
				}

				PathNode transformedPath = transformer.transform(pathRecord, false, true);
				group.addNode((PageNode)transformedPath);
				if (wrapBuilder != null)
				{
					wrapBuilder.addFragment(transformedPath);
				}
			}
		}
	}

	/**
	 * Only paths with a pen are added. With shadow on, their bounds are unioned and given to the
	 * wrap builder once at the end; otherwise each path is added to the builder on its own.
	 */
	private void attachGroupNodes(GroupNode group, ArrayList pathRecords, NodeTransformer transformer, WrapOutlineBuilder wrapBuilder)
		throws Exception
	{
		boolean shadowMode = shapeContext.getShapeInfo().getShadowFormat().getOn();
		BoundsRect fillBounds = new BoundsRect();
		BoundsCalculator gradientInfo = new BoundsCalculator();
		for (PathNode pathRecord : (ArrayList<PathNode>)pathRecords)
		{
			if (pathRecord.getPen() != null)
			{
				if (wrapBuilder != null)
				{
					if (shadowMode)
					{
						fillBounds = BoundsRect.union(fillBounds, gradientInfo.measure((PageNode)pathRecord));
					}
					else
					{
						wrapBuilder.addPathNode(pathRecord);
					}
				}

				group.addNode((PageNode)transformer.transform(pathRecord, true, false));
			}
		}

		if (shadowMode && wrapBuilder != null)
		{
			wrapBuilder.setBounds(fillBounds);
		}
	}

	/**
	 * Maps a coordinate point through the current shape's geometry offset; valid only while
	 * shapeContext is set.
	 */
	private long offsetValue(long value)
	{
		return shapeContext.getGeometry().offset(value, false);
	}

	/**
	 * The stored flag is copied into each render context that renderShape creates afterwards.
	 */
	final void setForced(boolean enabled)
	{
		forceFlag = true;
	}
}
