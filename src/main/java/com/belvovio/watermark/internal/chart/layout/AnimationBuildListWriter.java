/*
 * Converts animation build lists in both directions between a slide's binary records and its
 * markup timing model. applyAnimationBuilds walks the destination slide's build list container and
 * turns each paragraph-build record into a bldP build from the source slide's build factory, using
 * toBuildType to shift the stored build type. writeAnimationBuildList goes the other way: it adds
 * one group record to the brush and passes each build to AnimationWriter, chosen by the position
 * of the build's name in buildTypeMap.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildParagraphData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BuildDiagram;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;
import com.belvovio.watermark.internal.c.a.s.internal.path.BrushObject;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextStyle;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record11010;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.system.xml.LongConverter;

//
//Reads and writes animation build list related records.
//
class AnimationBuildListWriter
{

	/**
	 * The order of these names sets the indices tested in writeAnimationBuildList's switch: bldP
	 * is 0, bldDgm is 1 and bldOleChart is 2.
	 */
	private static final NameTable buildTypeMap = new NameTable("bldP", "bldDgm",
			"bldOleChart");

	/**
	 * Adds one bldP build for every ParaBuild child in the slide's build list container; other
	 * child records are skipped. Does nothing when the slide info or the container is missing or
	 * empty.
	 */
	public static void applyAnimationBuilds(SlideData sourceSlide, Slide2 destSlide)
	{
		if (destSlide.getSlideInfo() == null)
		{
			return;
		}

		SlideInfo slideInfo = (SlideInfo)destSlide.getSlideInfo();
		// Each link of the getter chain is tested before the next one is called, so a missing tag
		// container, build list container or child array, or an empty array, ends the method
		// before the source slide's timing is read.
		if ((slideInfo.getTagContainer() == null) || (slideInfo.getTagContainer().getBuildListContainer() == null)
				|| (slideInfo.getTagContainer().getBuildListContainer().getChildRecords() == null)
				|| (slideInfo.getTagContainer().getBuildListContainer().getChildRecords().length == 0))
		{
			return;
		}

		BuildList buildList = sourceSlide.getTiming().getTimingData().getBuildList();

		MetafileRecord[] steps = slideInfo.getTagContainer().getBuildListContainer().getChildRecords();
		for (MetafileRecord step : steps)
		{
			// Children that are not TextStyle records come back null here and are passed over.
			TextStyle pathElement = TypeUtils.asType(step, TextStyle.class);

			if (pathElement != null)
			{
				BuildParagraphElement build = (BuildParagraphElement)buildList.getBuildFactory()
						.createBuild("bldP").getValue();
				build.setBuild(toBuildType(pathElement.getBuildDetail().getBuildType()));
				build.setShapeId(LongConverter.toString(pathElement
						.getTimingNode().getShapeId()));
				// The stored flag is read as an unsigned byte and counts as true only when it
				// equals 1, so any other nonzero value gives false; the reverse flag below follows
				// the same rule.
				build.setAnimBg((pathElement.getBuildDetail().getAnimBackground() & 0xff) == 1);
				build.setBuildLevel(pathElement.getBuildDetail().getBuildLevel());
				build.setRev((pathElement.getBuildDetail().getReverse() & 0xff) == 1);
			}
		}
	}

	/**
	 * Shifts the record's build type up by one: 0 to 3 become 1 to 4, and any other value becomes
	 * 0, so a stored 2 gives 3; AnimationWriter.toBuildIndex undoes this shift.
	 */
	private static int toBuildType(long type)
	{
		switch ((int)type)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			default:
				return 0;
		}
	}

	//
	// Writes <c>BuildList</c> to the specified path brush object.
	//
	public static void writeAnimationBuildList(SlideTiming timing, BrushObject brush,
										WriterContext context)
	{
		if (timing == null)
		{
			return;
		}

		if ((timing.getBuildListElement() == null) || (timing.getBuildListElement().getBuilds().length == 0))
		{
			return;
		}

		// The group is attached to the brush before any build is written, so it stays there even
		// when no build produces a child record.
		Record11010 group = new Record11010();
		brush.getChildren().addItem(group);

		// Counts written paragraph builds only, because a null bldP value writes nothing and does
		// not advance the index, and diagram and chart builds never advance it; the sequence bldP,
		// bldDgm, bldP writes indices 0 and 1.
		long shapeIndex = 0;
		for (ColorChoice2 b : timing.getBuildListElement().getBuilds())
		{
			switch (buildTypeMap.indexOf(b.getName()))
			{
				case 0: // bldP
				{
					BuildParagraphElement paragraph = (BuildParagraphElement)b.getValue();
					AnimationWriter.writeBuildAnimation(paragraph, group, shapeIndex, context);
					if (paragraph != null)
					{
						shapeIndex++;
					}
					break;
				}
				case 1: // bldDgm
					AnimationWriter.writeDiagramAnimation((BuildDiagram)b.getValue(), group, context);
					break;
				case 2: // bldOleChart
					AnimationWriter.writeChartAnimation((BuildParagraphData)b.getValue(), group, context);
					break;
				// Any name not in buildTypeMap adds a warning for that build, and the loop goes on
				// with the next one.
				default:
					context.addWarning("Writing of the animation build list failed.", 1);
					break;
			}
		}

	}

}
