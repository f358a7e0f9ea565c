/*
 * Writes markup timing builds as binary animation records under a group record supplied by
 * AnimationBuildListWriter. Only paragraph builds produce records: writeBuildAnimation adds a
 * TextStyle element that holds a Document2 timing node and an ImageSize detail. Diagram and chart
 * builds only add a warning to the context. In each writer a null source does nothing, while a
 * null group with a non-null source throws.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildParagraphData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildDiagram;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.ImageSize;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextStyle;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record11010;
import com.belvovio.watermark.internal.c.a.s.internal.path.Document2;

class AnimationWriter
{

	//
	// Writes BldParaData to the specified record group.
	//
	public static void writeBuildAnimation(BuildParagraphElement sourceRecord,
									Record11010 recordGroup, long shapeIndex, WriterContext context)
	{
		// The null source check runs first, so a null source returns quietly even when the group
		// is null as well.
		if (sourceRecord == null)
		{
			return;
		}

		if (recordGroup == null)
		{
			throw new InvalidOperationException();
		}

		TextStyle element = new TextStyle();
		// Each child is added before its fields are set; the timing node is added ahead of the
		// detail record, which fixes their order inside the element.
		recordGroup.getChildren().addItem(element);

		Document2 timingNode = new Document2();
		element.getChildren().addItem(timingNode);

		timingNode.setShapeIndex(shapeIndex);

		timingNode.setObjectId(1L);

		//re-map animation object id
		if (sourceRecord.getShapeId() != null)
		{
			// The shape id is mapped through the context by AnimationWriter2 rather than copied;
			// without a source shape id the node keeps its default.
			timingNode.setShapeId(AnimationWriter2
					.getNamedValue(sourceRecord.getShapeId(), context));
		}

		timingNode.setObjectType((byte)1);

		timingNode.setExpand(TypeUtils.castToByte(sourceRecord.isUiExpand() ? 1 : 0, 9));

		ImageSize detail = new ImageSize();
		element.getChildren().addItem(detail);

		detail.getHeader().setVersion((byte)1);

		// A build of 0, which toBuildType gives for unknown stored types, is written as 0, the
		// same value that build 1 maps to.
		if (sourceRecord.getBuild() != 0)
		{
			detail.setBuildType(toBuildIndex(sourceRecord.getBuild()));
		}
		else
		{
			detail.setBuildType(0L);
		}

		detail.setBuildLevel(sourceRecord.getBuildLevel());

		detail.setAnimBackground(TypeUtils.castToByte(sourceRecord.isAnimBg() ? 1 : 0, 9));

		detail.setReverse(TypeUtils.castToByte(sourceRecord.isRev() ? 1 : 0, 9));

		// This flag is written inverted: a true auto-update setting stores 0 and false stores 1.
		detail.setAutoUpdateAnimBackground(TypeUtils.castToByte(sourceRecord.isAutoUpdateAnimBg() ? 0 : 1, 9));

		detail.setReserved((byte)0);
	}

	//
	// Writes DgmBldParaData to the specified record group.
	//
	public static void writeDiagramAnimation(BuildDiagram sourceRecord,
									  Record11010 recordGroup, WriterContext context)
	{
		if (sourceRecord == null)
		{
			return;
		}

		if (recordGroup == null)
		{
			throw new InvalidOperationException();
		}

		// Adds no child record to the group; the diagram build is only reported as a warning.
		context.addWarning("Writing of the animation diagramm para failed.", 1);
	}

	//
	//Writes ChartBldParaData to the specified record group.
	//
	public static void writeChartAnimation(BuildParagraphData sourceRecord,
									Record11010 recordGroup, WriterContext context)
	{
		if (sourceRecord == null)
		{
			return;
		}

		if (recordGroup == null)
		{
			throw new InvalidOperationException();
		}

		context.addWarning("Writing of the animation chart para failed.", 1);
	}

	/**
	 * Maps markup build values 1 to 4 onto stored values 0 to 3, so 3 gives 2; any other value
	 * gives 0.
	 */
	private static long toBuildIndex(int buildType)
	{
		switch (buildType)
		{
			case 1:
			{
				return 0L;
			}
			case 2:
			{
				return 1L;
			}
			case 3:
			{
				return 2L;
			}
			case 4:
			{
				return 3L;
			}
			default:
				return 0L;
		}
	}
}
