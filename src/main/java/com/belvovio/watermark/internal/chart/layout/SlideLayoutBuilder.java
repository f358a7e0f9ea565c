/*
 * Builds the placeholder set of a slide layout from a numeric layout type and returns the
 * ShapeOptions that LayoutContext2 creates for it. createLayout wraps the presentation and type in
 * one LayoutContext2 and dispatches to one builder per supported type. Each builder names the
 * options, sets bounds, list style and placeholder type on that shared context, and calls the
 * add*Placeholder helpers in a fixed order. Those helpers ask the context for a shape, fill it
 * with prompt paragraphs, fields or paragraphs copied from context.masterLayout, and finish with
 * updateBreakState. createListStyle supplies per-level paragraph formats under an index that each
 * builder picks, and every builder except createCustomLayout ends with the date, footer and slide
 * number placeholders.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Holds only static methods and no fields, so every call works solely through the LayoutContext2
 * it creates or receives.
 */
class SlideLayoutBuilder {
  /**
   * Passes a null DocumentModel, so for any unsupported layout type the three-argument form throws
   * NotImplementedException instead of logging and falling back to the blank layout.
   */
  static ShapeOptions createLayout(FrameShape filePresentation, byte layoutType) {
    return SlideLayoutBuilder.createLayout(filePresentation, layoutType, (DocumentModel) null);
  }

  /**
   * Returns the options built for layoutType, drawn from one LayoutContext2 that the chosen
   * builder and its placeholder helpers all write into. There are three outcomes: a supported
   * value reaches its builder; one of the 24 unsupported values either logs and yields the blank
   * layout or throws; and a value in neither list throws IndexOutOfRangeException. For example, 15
   * returns createTitleAndContentLayout, while 3 with a non-null diagnosticsHelper logs and
   * returns the blank layout.
   */
  static ShapeOptions createLayout(FrameShape filePresentation, byte layoutType, DocumentModel diagnosticsHelper) {
    // The context is built with the requested type even when that type turns out to be
    // unsupported; the fallback path below overwrites it.
    LayoutContext2 context = new LayoutContext2(filePresentation, layoutType);
    switch (layoutType) {
      case 0:
        return SlideLayoutBuilder.createTitleSlideLayout(context);
      // Every label from case 1 down to case 7 falls through to the one unsupported-type block, so
      // giving one of these values a builder means moving its label out of this group.
      case 1:
      case 17:
      case 20:
      case 21:
      case 22:
      case 25:
      case 27:
      case 29:
      case 2:
      case 16:
      case 19:
      case 23:
      case 12:
      case 13:
      case 14:
      case 18:
      case 30:
      case 9:
      case 8:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        /*not supported layout types*/
        if (diagnosticsHelper != null) {
          // Only reached when a diagnostics sink is present: the message names the enum constant
          // for layoutType through EnumHelper.nameOf and is logged with level argument 2 before
          // any layout is built.
          diagnosticsHelper.logSlideMessage(StringHelper.concatAll(
              "SlideLayoutType ",
              EnumHelper.nameOf(SlideLayoutType.class, layoutType),
              " PPT deserialization is not implemented yet."), 2);
          // fall back to the blank layout
          context.setLayoutType((byte) 11);
          // The context's type is reset to 11, the value that selects createBlankLayout in this
          // switch, before that builder runs, so the context no longer carries the unsupported
          // value it was created with; the result holds only date, footer and slide number
          // placeholders.
          return SlideLayoutBuilder.createBlankLayout(context);
        }
        // Without a DocumentModel there is nowhere to report the gap, so every unsupported value
        // ends here and no ShapeOptions is returned.
        throw new NotImplementedException(StringHelper.concatAll(
            "Layout type ",
            EnumHelper.nameOf(SlideLayoutType.class, layoutType),
            " is not supported now"));
      // The remaining cases map each supported value directly to its builder, all sharing the
      // context created above.
      case 33:
        return SlideLayoutBuilder.createContentWithCaptionLayout(context);
      case 34:
        return SlideLayoutBuilder.createPictureWithCaptionLayout(context);
      case 24:
        return SlideLayoutBuilder.createTitleAndVerticalTextLayout(context);
      case 26:
        return SlideLayoutBuilder.createVerticalTitleAndTextLayout(context);
      case 11:
        return SlideLayoutBuilder.createBlankLayout(context);
      // A value of -1 yields the custom layout, which has a name but no placeholders at all.
      case -1:
        return SlideLayoutBuilder.createCustomLayout(context);
      case 28:
        return SlideLayoutBuilder.createTwoContentLayout(context);
      case 10:
        return SlideLayoutBuilder.createTitleOnlyLayout(context);
      case 15:
        return SlideLayoutBuilder.createTitleAndContentLayout(context);
      case 31:
        return SlideLayoutBuilder.createSectionHeaderLayout(context);
      case 32:
        return SlideLayoutBuilder.createComparisonLayout(context);
      // Values outside both lists, such as 35 or -2, are treated as out of range rather than
      // unsupported, and no diagnostics message is written for them.
      default:
        throw new IndexOutOfRangeException();
    }
  }

  /**
   * Adds a title, a subtitle and the three footer-row placeholders, in that order; the shape
   * options are created before any placeholder is added.
   */
  static ShapeOptions createTitleSlideLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Title Slide");
    {
      // Design coordinates are multiplied by the context scale: x and width by getScaleX, y and
      // height by getScaleY. With a scaleX of 2.0, the left edge 54.0 becomes 108.0 and the width
      // 612.0 becomes 1224.0; unscaled, the title spans y 167.75 to 283.5.
      ctx.setBounds(54.0 * ctx.getScaleX(), 167.75 * ctx.getScaleY(), 612.0 * ctx.getScaleX(), 115.75 * ctx.getScaleY());
      // This is the only call that passes true for boldAndUpperCase; every other builder passes
      // false.
      SlideLayoutBuilder.addTitlePlaceholder(ctx, true);
      // The subtitle box starts at y 306.0, leaving 22.5 below the title's bottom edge of 283.5,
      // and spans x 108.0 to 612.0, inside the title's 54.0 to 666.0.
      ctx.setBounds(108.0 * ctx.getScaleX(), 306.0 * ctx.getScaleY(), 504.0 * ctx.getScaleX(), 138.0 * ctx.getScaleY());
      // List style 0 is set after the title was added and before the subtitle, so it is paired
      // with the subtitle; no style is set for the title in this method.
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(0));
      SlideLayoutBuilder.addSubtitlePlaceholder(ctx);
      // Date, footer and slide number get no bounds or list style of their own in this method;
      // they follow the subtitle.
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Sets no bounds, list style or placeholder type itself, so the title and the level-0 content
   * placeholder are created from whatever the context already holds.
   */
  static ShapeOptions createTitleAndContentLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Title and Content");
    SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
    // Level 0 is forwarded to createShape as its third argument; the content helper adds five
    // prompt paragraphs at depths 0 to 4.
    SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 0);
    SlideLayoutBuilder.addDatePlaceholder(ctx);
    SlideLayoutBuilder.addFooterPlaceholder(ctx);
    SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    return shapesStore;
  }

  /**
   * Places the title below a text block: the title box starts at y 347.0 and the text box at y
   * 228.875, and each of the two is preceded by its own bounds, list style and placeholder type.
   */
  static ShapeOptions createSectionHeaderLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Section Header");
    {
      // Unscaled, the title spans y 347.0 to 454.25 and x 56.875 to 668.875; list style 1 gives
      // level 0 font height 40, bold 1 and cap type 2.
      ctx.setBounds(56.875038146972656 * ctx.getScaleX(), 347.0 * ctx.getScaleY(), 612.0 * ctx.getScaleX(), 107.25 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(1));
      // Placeholder type 0 is set right before the title and type 2 right before the text
      // placeholder, so each add call follows its own setting.
      ctx.setPlaceholderType((byte) 0);
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      // The text box starts at y 228.875 with height 118.125, so its bottom edge lands at 347.0,
      // exactly where the title box begins.
      ctx.setBounds(56.875038146972656 * ctx.getScaleX(), 228.8750457763672 * ctx.getScaleY(), 612.0 * ctx.getScaleX(), 118.12496185302734 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(2));
      ctx.setPlaceholderType((byte) 2);
      // The text placeholder is created at level 0 with a single prompt paragraph and no trailing
      // empty run.
      SlideLayoutBuilder.addTextPlaceholder(ctx, (byte) 0);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Adds two side-by-side content placeholders under a title; the title is added before any bounds
   * are set, so it gets no position from this method.
   */
  static ShapeOptions createTwoContentLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Two Content");
    {
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      // The left box spans x 36.0 to 354.0 and y 126.0 to 482.375 unscaled, and list style 3
      // supplies font heights from 28 down to 18.
      ctx.setBounds(36.0 * ctx.getScaleX(), 126.0 * ctx.getScaleY(), 318.0 * ctx.getScaleX(), 356.3750305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(3));
      SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 1);
      // The right box has the same size but starts at x 366.0, leaving a 12-unit gap, and ends at
      // 684.0; list style 4 carries the same heights as style 3 but is a separate FrameHolder
      // instance.
      ctx.setBounds(366.0 * ctx.getScaleX(), 126.0 * ctx.getScaleY(), 318.0 * ctx.getScaleX(), 356.3750305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(4));
      // Both content placeholders pass level 1 to createShape.
      SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 1);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Adds a title plus two header-and-content columns: in each column a text placeholder sits on
   * top of a content placeholder, left column first, and every shape is preceded by its own list
   * style.
   */
  static ShapeOptions createComparisonLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Comparison");
    {
      // List style 5 sets no values, and no bounds are set before the title, so the title keeps
      // whatever bounds the context already had.
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(5));
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      // Left header spans x 36.0 to 354.125 and y 120.875 to 171.25 unscaled, with placeholder
      // type 2 and the bold list style 6.
      ctx.setBounds(36.0 * ctx.getScaleX(), 120.87503814697266 * ctx.getScaleY(), 318.1250305175781 * ctx.getScaleX(), 50.374961853027344 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(6));
      ctx.setPlaceholderType((byte) 2);
      SlideLayoutBuilder.addTextPlaceholder(ctx, (byte) 0);
      // Left content starts at y 171.25, exactly the header's bottom edge, and runs down to
      // 482.375; no placeholder type is set before it in this method.
      ctx.setBounds(36.0 * ctx.getScaleX(), 171.25 * ctx.getScaleY(), 318.1250305175781 * ctx.getScaleX(), 311.1250305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(7));
      // The left content passes level 1 and the right content passes level 2, just as the headers
      // pass 0 and 2.
      SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 1);
      // Right header mirrors the left one from x 365.75 with width 318.25, ending at 684.0 and
      // leaving a gap of 11.625 after the left column's edge at 354.125.
      ctx.setBounds(365.75 * ctx.getScaleX(), 120.87503814697266 * ctx.getScaleY(), 318.25 * ctx.getScaleX(), 50.374961853027344 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(8));
      ctx.setPlaceholderType((byte) 2);
      SlideLayoutBuilder.addTextPlaceholder(ctx, (byte) 2);
      // Right content repeats the left content's vertical extent, 171.25 to 482.375, in the right
      // column; style 9 has the same font heights as style 7.
      ctx.setBounds(365.75 * ctx.getScaleX(), 171.25 * ctx.getScaleY(), 318.25 * ctx.getScaleX(), 311.1250305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(9));
      SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 2);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Adds only the title and the footer-row placeholders and, like the title-and-content builder,
   * sets no bounds or list styles.
   */
  static ShapeOptions createTitleOnlyLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Title Only");
    SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
    SlideLayoutBuilder.addDatePlaceholder(ctx);
    SlideLayoutBuilder.addFooterPlaceholder(ctx);
    SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    return shapesStore;
  }

  /**
   * Also the target of the unsupported-type fallback in createLayout, so any change here alters
   * what those layouts turn into.
   */
  static ShapeOptions createBlankLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Blank");
    SlideLayoutBuilder.addDatePlaceholder(ctx);
    SlideLayoutBuilder.addFooterPlaceholder(ctx);
    SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    return shapesStore;
  }

  /**
   * Places a narrow title and caption text in a left column beside one tall content placeholder on
   * the right; placeholder type 2 is set once, before the title.
   */
  static ShapeOptions createContentWithCaptionLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Content with Caption");
    {
      // Title spans y 21.5 to 113.0 and x 36.0 to 272.875 unscaled, using list style 10: a bold
      // level-0 font of height 20.
      ctx.setBounds(36.0 * ctx.getScaleX(), 21.5 * ctx.getScaleY(), 236.8750457763672 * ctx.getScaleX(), 91.5 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(10));
      ctx.setPlaceholderType((byte) 2);
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      // Content occupies x 281.5 to 684.0 and y 21.5 to 482.375, so it starts 8.625 to the right
      // of the title column and spans the height of both the title and the caption.
      ctx.setBounds(281.5 * ctx.getScaleX(), 21.5 * ctx.getScaleY(), 402.5 * ctx.getScaleX(), 460.8750305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(11));
      SlideLayoutBuilder.addContentPlaceholder(ctx, (byte) 0);
      // Caption text starts at y 113.0, the title's bottom edge, and ends at 482.375, level with
      // the content; list style 12 uses font heights 14, 12, 10, then 9.
      ctx.setBounds(36.0 * ctx.getScaleX(), 113.0 * ctx.getScaleY(), 236.8750457763672 * ctx.getScaleX(), 369.3750305175781 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(12));
      // Passes level 1 to the text placeholder, while the section header and comparison builders
      // pass 0 or 2.
      SlideLayoutBuilder.addTextPlaceholder(ctx, (byte) 1);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Places a picture area above a title and a caption strip, all three in the same 432-wide column
   * starting at x 141.125; placeholder type 2 is set only before the title.
   */
  static ShapeOptions createPictureWithCaptionLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Picture with Caption");
    {
      // Title spans y 378.0 to 422.625 unscaled; list style 13 matches style 10, a bold level-0
      // font of height 20.
      ctx.setBounds(141.1250457763672 * ctx.getScaleX(), 378.0 * ctx.getScaleY(), 432.0 * ctx.getScaleX(), 44.625038146972656 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(13));
      ctx.setPlaceholderType((byte) 2);
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      // Picture box spans y 48.25 to 372.25, leaving 5.75 between it and the title; its list style
      // 14 sets heights from 32 down to 20 for levels 0 to 8.
      ctx.setBounds(141.1250457763672 * ctx.getScaleX(), 48.25 * ctx.getScaleY(), 432.0 * ctx.getScaleX(), 324.0 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(14));
      SlideLayoutBuilder.addPicturePlaceholder(ctx);
      // Caption begins at 422.625, the title's bottom edge, and ends at 486.0; style 15 has the
      // same per-level values as style 12.
      ctx.setBounds(141.1250457763672 * ctx.getScaleX(), 422.6250305175781 * ctx.getScaleY(), 432.0 * ctx.getScaleX(), 63.374961853027344 * ctx.getScaleY());
      ctx.setListStyle(SlideLayoutBuilder.createListStyle(15));
      SlideLayoutBuilder.addTextPlaceholder(ctx, (byte) 1);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Adds a title and the five-level vertical text placeholder without setting any bounds or list
   * style.
   */
  static ShapeOptions createTitleAndVerticalTextLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Title and Vertical Text");
    {
      SlideLayoutBuilder.addTitlePlaceholder(ctx, false);
      SlideLayoutBuilder.addVerticalTextPlaceholder(ctx);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Uses the same unscaled bounds as the title and picture boxes of the picture-with-caption
   * builder, starting at y 378.0 and 48.25, and sets no list style.
   */
  static ShapeOptions createVerticalTitleAndTextLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Vertical Title and Text");
    {
      // These bounds are paired with the vertical title helper, which passes 1 as the second
      // createShape argument and sets text vertical type 4.
      ctx.setBounds(141.1250457763672 * ctx.getScaleX(), 378.0 * ctx.getScaleY(), 432.0 * ctx.getScaleX(), 44.625038146972656 * ctx.getScaleY());
      SlideLayoutBuilder.addVerticalTitlePlaceholder(ctx);
      ctx.setBounds(141.1250457763672 * ctx.getScaleX(), 48.25 * ctx.getScaleY(), 432.0 * ctx.getScaleX(), 324.0 * ctx.getScaleY());
      SlideLayoutBuilder.addVerticalTextPlaceholder(ctx);
      SlideLayoutBuilder.addDatePlaceholder(ctx);
      SlideLayoutBuilder.addFooterPlaceholder(ctx);
      SlideLayoutBuilder.addSlideNumberPlaceholder(ctx);
    }
    return shapesStore;
  }

  /**
   * Returns the named options with no placeholders, not even date, footer or slide number; this is
   * the only builder that adds none.
   */
  static ShapeOptions createCustomLayout(LayoutContext2 ctx) {
    ShapeOptions shapesStore = ctx.createShapeOptions("Custom Layout");
    return shapesStore;
  }

  /**
   * Adds a title placeholder with one paragraph: the prompt run, then an empty run that carries
   * only the language. A true flag passes 2 as the last createShape argument and false passes 0;
   * when createShape returns null the placeholder is skipped and nothing else happens.
   */
  private static void addTitlePlaceholder(LayoutContext2 context, boolean boldAndUpperCase) {
    AutofitShape shape = context.createShape("Title", (byte) 0, (byte) 0, boldAndUpperCase ? (byte) 2 : (byte) 0);
    if (shape != null) {
      TextContainer sectionData = new TextContainer();
      {
        TextRun runData = new TextRun();
        {
          runData.getRunProperties().setLanguageId("en-US");
          runData.getRunProperties().setSmartTagClean(false);
          runData.setText("Click to edit Master title style");
          sectionData.getRuns().add(runData);
          // Only the prompt run is registered with the context; the trailing empty run is added to
          // the paragraph but not registered.
          context.registerRun(runData);
        }
        // The empty trailing run is a second run in the same paragraph, not a new paragraph; the
        // subtitle, vertical title, date, slide number and the last level of the content and
        // vertical text helpers add the same kind of run.
        TextRun breakAB = new TextRun();
        {
          breakAB.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(breakAB);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      // As in every helper here, this runs once, after all paragraphs have been attached to the
      // text body.
      shape.updateBreakState();
    }
  }

  /**
   * Builds the same two-run title paragraph as addTitlePlaceholder, but passes 1 as the second
   * createShape argument, sets text vertical type 4 and does not register its run with the
   * context.
   */
  private static void addVerticalTitlePlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Vertical Title", (byte) 1, (byte) 0, (byte) 0);
    if (shape != null) {
      // The vertical type is set on the body properties before any paragraph is added.
      shape.getTextShape().getBodyProperties().setTextVerticalType((byte) 4);
      TextContainer sectionData = new TextContainer();
      {
        TextRun runData = new TextRun();
        {
          runData.getRunProperties().setLanguageId("en-US");
          runData.getRunProperties().setSmartTagClean(false);
          runData.setText("Click to edit Master title style");
          sectionData.getRuns().add(runData);
        }
        TextRun breakAB = new TextRun();
        {
          breakAB.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(breakAB);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      shape.updateBreakState();
    }
  }

  /**
   * Adds the subtitle with last createShape argument 3 and a paragraph of prompt text plus the
   * empty run; the run is not registered with the context.
   */
  private static void addSubtitlePlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Subtitle", (byte) 0, (byte) 0, (byte) 3);
    if (shape != null) {
      TextContainer sectionData = new TextContainer();
      {
        TextRun runData = new TextRun();
        {
          runData.getRunProperties().setLanguageId("en-US");
          runData.getRunProperties().setSmartTagClean(false);
          runData.setText("Click to edit Master subtitle style");
          sectionData.getRuns().add(runData);
        }
        TextRun breakAB = new TextRun();
        {
          breakAB.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(breakAB);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      shape.updateBreakState();
    }
  }

  /**
   * Adds one depth-0 paragraph holding the prompt run and no trailing empty run; level is
   * forwarded unchanged as the third createShape argument, and the last argument is 1.
   */
  private static void addTextPlaceholder(LayoutContext2 context, byte level) {
    AutofitShape shape = context.createShape("Text Placeholder", (byte) 0, level,
        (byte) 1);
    if (shape != null) {
      TextContainer sectionData = new TextContainer();
      {
        // Depth is set explicitly to 0 here, whereas the title, subtitle and picture helpers leave
        // the paragraph's depth as created.
        sectionData.getLevel().setDepth((short) 0);
        TextRun runData = new TextRun();
        {
          runData.getRunProperties().setLanguageId("en-US");
          runData.getRunProperties().setSmartTagClean(false);
          runData.setText("Click to edit Master text styles");
          sectionData.getRuns().add(runData);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      shape.updateBreakState();
    }
  }

  /**
   * Builds five paragraphs at depths 0 through 4 like addContentPlaceholder, but with last
   * createShape argument 1 instead of 8, second argument 1 and vertical type 4 on the body
   * properties; the third argument is fixed at 0.
   */
  private static void addVerticalTextPlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Vertical Text Placeholder", (byte) 1,
        (byte) 0, (byte) 1);
    if (shape != null) {
      shape.getTextShape().getBodyProperties().setTextVerticalType((byte) 4);
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 0);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Click to edit Master text styles");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        // Each block creates a fresh TextContainer and adds it before building the next, so
        // paragraphs are added in the order depth 0, 1, 2, 3, 4.
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 1);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Second level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 2);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Third level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 3);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Fourth level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 4);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Fifth level");
            sectionData.getRuns().add(runData);
          }
          // Only the fifth, depth-4 paragraph gets the trailing empty run, so it closes the body
          // rather than following each level.
          TextRun breakAB = new TextRun();
          {
            breakAB.getRunProperties().setLanguageId("en-US");
            sectionData.getRuns().add(breakAB);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      // Called once, after all five paragraphs have been added.
      shape.updateBreakState();
    }
  }

  /**
   * Adds the content placeholder with last createShape argument 8, forwarding level as the third
   * argument. It writes five prompt paragraphs at depths 0 to 4, one prompt run each, and only the
   * last also gets the empty run; none of the runs is registered with the context.
   */
  private static void addContentPlaceholder(LayoutContext2 context, byte level) {
    AutofitShape shape = context.createShape("Content Placeholder", (byte) 0, level,
        (byte) 8);
    // If createShape returns null, no paragraphs are built and updateBreakState is not called.
    if (shape != null) {
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 0);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Click to edit Master text styles");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 1);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Second level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 2);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Third level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 3);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Fourth level");
            sectionData.getRuns().add(runData);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      {
        TextContainer sectionData = new TextContainer();
        {
          sectionData.getLevel().setDepth((short) 4);
          TextRun runData = new TextRun();
          {
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Fifth level");
            sectionData.getRuns().add(runData);
          }
          TextRun breakAB = new TextRun();
          {
            breakAB.getRunProperties().setLanguageId("en-US");
            sectionData.getRuns().add(breakAB);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      shape.updateBreakState();
    }
  }

  /**
   * Adds a picture placeholder, last createShape argument 15, whose single paragraph holds one run
   * with a language but no text; that run is not registered.
   */
  private static void addPicturePlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Picture Placeholder", (byte) 0, (byte) 0, (byte) 15);
    if (shape != null) {
      TextContainer sectionData = new TextContainer();
      {
        TextRun runData = new TextRun();
        {
          runData.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(runData);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      shape.updateBreakState();
    }
  }

  /**
   * Adds the date placeholder with third argument 1 and last argument 4. When the context has a
   * masterLayout, its paragraphs are cloned one by one; otherwise a date field paragraph is built.
   * updateBreakState follows in both branches.
   */
  private static void addDatePlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Date Placeholder",
        (byte) 0, (byte) 1, (byte) 4);
    if (shape != null) {
      // The master branch takes precedence, so the default field below is never created while
      // masterLayout is set.
      if (context.masterLayout != null) {
        // copy the paragraphs of the master's placeholder
        Iterator sections = context.masterLayout.getTextShape().getTextBody().getSections();
        // Each master paragraph is copied into a new TextContainer with copyFrom and the copy is
        // added, one per master paragraph; if the master body has none, nothing is added.
        try {
          while (sections.hasNext()) {
            TextContainer st = (TextContainer) sections.next();
            TextContainer sectionData = new TextContainer();
            sectionData.copyFrom(st);
            shape.getTextShape().getTextBody().addSection(sectionData);
          }
        } finally {
          // The iterator is disposed in finally and only if it implements Disposable, so disposal
          // also happens when a copy throws partway through the loop.
          if (TypeHelper.isInstance(sections, Disposable.class)) {
            ((Disposable) sections).dispose();
          }
        }
      } else {
        // Without a master, one paragraph holds a datetimeFigureOut field run showing Date,
        // followed by the empty run.
        TextContainer sectionData = new TextContainer();
        {
          TextRun runData = new TextRun();
          {
            // The field is added first and then its properties receive a fixed GUID, the same for
            // every layout this class builds.
            runData.addField("datetimeFigureOut");
            ((FieldProperties) runData.getFieldProperties()).setGuid(new Guid("E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A"));
            runData.getRunProperties().setLanguageId("en-US");
            runData.getRunProperties().setSmartTagClean(false);
            runData.setText("Date");
            sectionData.getRuns().add(runData);
            // Only the field run is registered with the context, not the trailing empty run.
            context.registerRun(runData);
          }
          TextRun breakAB = new TextRun();
          {
            breakAB.getRunProperties().setLanguageId("en-US");
            sectionData.getRuns().add(breakAB);
          }
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
      }
      shape.updateBreakState();
    }
  }

  /**
   * Adds the footer placeholder with third argument 2 and last argument 6; it copies master
   * paragraphs exactly as the date helper does, or else adds a single paragraph containing only an
   * empty run.
   */
  private static void addFooterPlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Footer Placeholder",
        (byte) 0, (byte) 2, (byte) 6);
    if (shape != null) {
      // The master copy loop and its disposal in finally match addDatePlaceholder.
      if (context.masterLayout != null) {
        // copy the paragraphs of the master's placeholder
        Iterator sections = context.masterLayout.getTextShape().getTextBody().getSections();
        try {
          while (sections.hasNext()) {
            TextContainer st = (TextContainer) sections.next();
            TextContainer sectionData = new TextContainer();
            sectionData.copyFrom(st);
            shape.getTextShape().getTextBody().addSection(sectionData);
          }
        } finally {
          if (TypeHelper.isInstance(sections, Disposable.class)) {
            ((Disposable) sections).dispose();
          }
        }
      } else {
        // The default footer has no prompt text: its paragraph holds one run that carries only the
        // language.
        TextContainer sectionData = new TextContainer();
        TextRun breakAB = new TextRun();
        {
          breakAB.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(breakAB);
        }
        shape.getTextShape().getTextBody().addSection(sectionData);
        // Here the empty run itself is registered, and only after its paragraph has been added to
        // the body, while the title, date and slide number helpers register before adding the
        // paragraph.
        context.registerRun(breakAB);
      }
      shape.updateBreakState();
    }
  }

  /**
   * Adds the slide number placeholder with third argument 2 and last argument 5. Unlike date and
   * footer it never reads masterLayout, so whenever it gets a shape it builds its default slidenum
   * field paragraph.
   */
  private static void addSlideNumberPlaceholder(LayoutContext2 context) {
    AutofitShape shape = context.createShape("Slide Number Placeholder",
        (byte) 0, (byte) 2, (byte) 5);
    if (shape != null) {
      TextContainer sectionData = new TextContainer();
      {
        TextRun runData = new TextRun();
        {
          // The slidenum field is added first and then gets its own fixed GUID, distinct from the
          // date field's.
          runData.addField("slidenum");
          ((FieldProperties) runData.getFieldProperties()).setGuid(new Guid("93AE1883-0942-4AA3-9DB2-9C7C3A0314B1"));
          runData.getRunProperties().setLanguageId("en-US");
          runData.getRunProperties().setSmartTagClean(false);
          // The run text is # between the two single angle quotation marks, joined by concatAll;
          // the run is then registered with the context.
          runData.setText(StringHelper.concatAll("\u2039", "#", "\u203a"));
          sectionData.getRuns().add(runData);
          context.registerRun(runData);
        }
        TextRun breakAB = new TextRun();
        {
          breakAB.getRunProperties().setLanguageId("en-US");
          sectionData.getRuns().add(breakAB);
        }
      }
      shape.getTextShape().getTextBody().addSection(sectionData);
      shape.updateBreakState();
    }
  }

  /**
   * Returns a new FrameHolder of per-level paragraph formats for index 0 to 15, or null for any
   * other index. The builders use 0 for the title slide, 1 and 2 for the section header, 3 and 4
   * for two content, 5 to 9 for comparison, 10 to 12 for content with caption and 13 to 15 for
   * picture with caption, so each index is used exactly once.
   */
  private static FrameHolder createListStyle(int index) {
    // The holder is created with a null argument and filled in place through getParagraph, indexed
    // by levels 0 to 8 as the comments label them.
    FrameHolder style = new FrameHolder(null);
    switch (index) {
      // Subtitle style for the title slide: all nine levels get bullet type 0, fill type 1 with
      // scheme colour 1 and one transform (0, 0.75), alignment 1, zero indent, and a left margin
      // that grows by 36 per level.
      case 0:
        {
          //level 0
          ParagraphFormat para = style.getParagraph(0);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(0.0f);
          para.setIndent(0.0f);
          //level one
          para = style.getParagraph(1);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          // Margins follow level times 36, so level 1 is 36, level 5 is 180 and level 8 is 288;
          // every case that sets margins uses this progression.
          para.setMarginLeft(36.0f);
          para.setIndent(0.0f);
          // level two
          para = style.getParagraph(2);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(72.0f);
          para.setIndent(0.0f);
          // level three
          para = style.getParagraph(3);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(108f);
          para.setIndent(0.0f);
          // level four
          para = style.getParagraph(4);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(144f);
          para.setIndent(0.0f);
          // level five
          para = style.getParagraph(5);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(180f);
          para.setIndent(0.0f);
          // level six
          para = style.getParagraph(6);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(216f);
          para.setIndent(0.0f);
          // level seven
          para = style.getParagraph(7);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(252f);
          para.setIndent(0.0f);
          // level eight
          para = style.getParagraph(8);
          para.getBullet().setType((byte) 0);
          para.getFont().getFill().setFillType((byte) 1);
          para.getFont().getFill().getColor().setSchemeColor(1);
          para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
          para.setAlignment(1);
          para.setMarginLeft(288f);
          para.setIndent(0.0f);
        }
        break;

      // Only level 0 is configured: font height 40, bold 1, cap type 2 and alignment 0; levels 1
      // to 8 are left untouched. The variable para declared here is in scope for every later case,
      // which assigns it without declaring it, so moving or removing this case would leave those
      // assignments without a declaration.
      case 1:
        ParagraphFormat para = style.getParagraph(0);
        para.getFont().setFontHeight(40f);
        para.getFont().setFontBold((byte) 1);
        para.getFont().setTextCapType((byte) 2);
        para.setAlignment(0);
        break;

      // Section header text style: the same bullet, fill, colour and transform as case 0 but no
      // alignment, and font heights 20, 18, 16, then 14 from level 3 onward.
      case 2:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(20f);
        para.setMarginLeft(0.0f);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(18f);
        para.setMarginLeft(36.0f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(16f);
        para.setMarginLeft(72.0f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(108.0f);
        para.setIndent(0.0f);

        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(144.0f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(180.0f);
        para.setIndent(0.0f);

        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(216.0f);
        para.setIndent(0.0f);

        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(252.0f);
        para.setIndent(0.0f);

        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().getFill().setFillType((byte) 1);
        para.getFont().getFill().getColor().setSchemeColor(1);
        para.getFont().getFill().getColor().getTransforms().addTransform(0, 0.75f);
        para.getFont().setFontHeight(14f);
        para.setMarginLeft(288.0f);
        para.setIndent(0.0f);

        break;

      // Sets font heights only: 28, 24 and 20 for levels 0 to 2, then 18 for levels 3 to 8.
      case 3:
        //level 0
        style.getParagraph(0).getFont().setFontHeight(28f);
        //level 1
        style.getParagraph(1).getFont().setFontHeight(24f);
        //level 2
        style.getParagraph(2).getFont().setFontHeight(20f);
        //level 3
        style.getParagraph(3).getFont().setFontHeight(18f);
        //level 4
        style.getParagraph(4).getFont().setFontHeight(18f);
        //level 5
        style.getParagraph(5).getFont().setFontHeight(18f);
        //level 6
        style.getParagraph(6).getFont().setFontHeight(18f);
        //level 7
        style.getParagraph(7).getFont().setFontHeight(18f);
        //level 8
        style.getParagraph(8).getFont().setFontHeight(18f);

        break;

      // Same values as case 3, built as a separate holder for the right column of the two-content
      // layout.
      case 4:
        //level 0
        style.getParagraph(0).getFont().setFontHeight(28f);

        //level 1
        style.getParagraph(1).getFont().setFontHeight(24f);

        //level 2
        style.getParagraph(2).getFont().setFontHeight(20f);

        //level 3
        style.getParagraph(3).getFont().setFontHeight(18f);
        //level 4
        style.getParagraph(4).getFont().setFontHeight(18f);
        //level 5
        style.getParagraph(5).getFont().setFontHeight(18f);
        //level 6
        style.getParagraph(6).getFont().setFontHeight(18f);
        //level 7
        style.getParagraph(7).getFont().setFontHeight(18f);
        //level 8
        style.getParagraph(8).getFont().setFontHeight(18f);
        break;

      // Calls getParagraph(0) and sets no values, so the comparison title gets a holder with no
      // explicit formats.
      case 5:
        //level 0
        style.getParagraph(0);
        break;

      // Bold headers for the comparison layout's left column: bullet type 0, bold 1, zero indent,
      // a margin of 36 per level, and heights 24, 20, 18, then 16 from level 3.
      case 6:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(24.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(0);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(36f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(18.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(72f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(108f);
        para.setIndent(0.0f);
        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(144f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(180f);
        para.setIndent(0.0f);
        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(216f);
        para.setIndent(0.0f);
        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(252f);
        para.setIndent(0.0f);
        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(288f);
        para.setIndent(0.0f);
        break;

      // Font heights only for the left comparison content: 24, 20, 18, then 16 for levels 3 to 8.
      case 7:
        //level 0
        style.getParagraph(0).getFont().setFontHeight(24f);
        //level 1
        style.getParagraph(1).getFont().setFontHeight(20f);
        //level 2
        style.getParagraph(2).getFont().setFontHeight(18f);
        //level 3
        style.getParagraph(3).getFont().setFontHeight(16f);
        //level 4
        style.getParagraph(4).getFont().setFontHeight(16f);
        //level 5
        style.getParagraph(5).getFont().setFontHeight(16f);
        //level 6
        style.getParagraph(6).getFont().setFontHeight(16f);
        //level 7
        style.getParagraph(7).getFont().setFontHeight(16f);
        //level 8
        style.getParagraph(8).getFont().setFontHeight(16f);
        break;

      // Same values as case 6, used for the right comparison header.
      case 8:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(24.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(0);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(36f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(18.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(72f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(108f);
        para.setIndent(0.0f);
        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(144f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(180f);
        para.setIndent(0.0f);
        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(216f);
        para.setIndent(0.0f);
        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(252f);
        para.setIndent(0.0f);
        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(16.0f);
        para.getFont().setFontBold((byte) 1);
        para.setMarginLeft(288f);
        para.setIndent(0.0f);

        break;

      // Same heights as case 7, used for the right comparison content.
      case 9:
        //level 0
        style.getParagraph(0).getFont().setFontHeight(24f);
        //level 1
        style.getParagraph(1).getFont().setFontHeight(20f);
        //level 2
        style.getParagraph(2).getFont().setFontHeight(18f);
        //level 3
        style.getParagraph(3).getFont().setFontHeight(16f);
        //level 4
        style.getParagraph(4).getFont().setFontHeight(16f);
        //level 5
        style.getParagraph(5).getFont().setFontHeight(16f);
        //level 6
        style.getParagraph(6).getFont().setFontHeight(16f);
        //level 7
        style.getParagraph(7).getFont().setFontHeight(16f);
        //level 8
        style.getParagraph(8).getFont().setFontHeight(16f);
        break;

      // Content-with-caption title: level 0 only, with height 20, bold 1 and alignment 0.
      case 10:
        para = style.getParagraph(0);
        para.getFont().setFontHeight(20f);
        para.getFont().setFontBold((byte) 1);
        para.setAlignment(0);
        break;

      // Heights only, for the content box: 32, 28, 24, then 20 for levels 3 to 8.
      case 11:
        //level 0
        style.getParagraph(0).getFont().setFontHeight(32f);
        //level 1
        style.getParagraph(1).getFont().setFontHeight(28f);
        //level 2
        style.getParagraph(2).getFont().setFontHeight(24f);
        //level 3
        style.getParagraph(3).getFont().setFontHeight(20f);
        //level 4
        style.getParagraph(4).getFont().setFontHeight(20f);
        //level 5
        style.getParagraph(5).getFont().setFontHeight(20f);
        //level 6
        style.getParagraph(6).getFont().setFontHeight(20f);
        //level 7
        style.getParagraph(7).getFont().setFontHeight(20f);
        //level 8
        style.getParagraph(8).getFont().setFontHeight(20f);
        break;

      // Caption text: bullet type 0, zero indent, a margin of 36 per level and heights 14, 12, 10,
      // then 9 from level 3; no bold or fill is set.
      case 12:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(14.0f);
        para.setMarginLeft(0);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(12.0f);
        para.setMarginLeft(36f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(10.0f);
        para.setMarginLeft(72.0f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(108.0f);
        para.setIndent(0.0f);
        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(144f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(180f);
        para.setIndent(0.0f);
        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(216f);
        para.setIndent(0.0f);
        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(252f);
        para.setIndent(0.0f);
        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(288f);
        para.setIndent(0.0f);
        break;
      // Same level-0 settings as case 10, for the picture-with-caption title.
      case 13:
        para = style.getParagraph(0);
        para.getFont().setFontHeight(20f);
        para.getFont().setFontBold((byte) 1);
        para.setAlignment(0);
        break;

      // Picture placeholder style: bullet type 0, zero indent, margins of 36 per level, and
      // heights 32, 28, 24, then 20 from level 3.
      case 14:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(32.0f);
        para.setMarginLeft(0.0f);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(28.0f);
        para.setMarginLeft(36.0f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(24.0f);
        para.setMarginLeft(72.0f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(108.0f);
        para.setIndent(0.0f);
        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(144.0f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(180.0f);
        para.setIndent(0.0f);
        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(216.0f);
        para.setIndent(0.0f);
        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(252.0f);
        para.setIndent(0.0f);
        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(20.0f);
        para.setMarginLeft(288.0f);
        para.setIndent(0.0f);
        break;

      // Same values as case 12, for the picture caption.
      case 15:
        //level 0
        para = style.getParagraph(0);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(14.0f);
        para.setMarginLeft(0);
        para.setIndent(0.0f);

        //level 1
        para = style.getParagraph(1);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(12.0f);
        para.setMarginLeft(36f);
        para.setIndent(0.0f);

        //level 2
        para = style.getParagraph(2);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(10.0f);
        para.setMarginLeft(72f);
        para.setIndent(0.0f);

        //level 3
        para = style.getParagraph(3);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(108f);
        para.setIndent(0.0f);
        //level 4
        para = style.getParagraph(4);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(144f);
        para.setIndent(0.0f);

        //level 5
        para = style.getParagraph(5);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(180f);
        para.setIndent(0.0f);
        //level 6
        para = style.getParagraph(6);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(216f);
        para.setIndent(0.0f);
        //level 7
        para = style.getParagraph(7);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(252f);
        para.setIndent(0.0f);
        //level 8
        para = style.getParagraph(8);
        para.getBullet().setType((byte) 0);
        para.getFont().setFontHeight(9.0f);
        para.setMarginLeft(288f);
        para.setIndent(0.0f);
        break;

      // Any other index discards the new holder and returns null; no caller in this class passes
      // such an index.
      default:
        style = null;
        break;

    }
    // Each call constructs its own holder, so no two placeholders share a list style instance.
    return style;
  }
}
