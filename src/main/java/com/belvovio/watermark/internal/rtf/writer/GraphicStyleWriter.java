/*
 * Turns one drawing shape's attribute list into the graphic-properties element of an XML style,
 * with attribute names in the draw, svg, fo and style namespaces. processShape builds a fresh
 * GraphicStyle from the shape's defaults, then walks every attribute and folds it into stroke,
 * fill, gradient, shadow, marker, crop and position fields. It then applies defaults and fix-ups
 * that depend on several fields together, and finally calls writeGraphicProperties.
 * GraphicStyle.attributeCount tracks how many properties will be written, and nothing is emitted
 * when it is zero or less. Dash and gradient counters and their registries live in the shared
 * OdfWriterContext, so names stay unique across shapes.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.IntegerUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class GraphicStyleWriter
{

	/**
	 * Shared across shapes; supplies the XML writer, settings, logging, and the dash and gradient
	 * counters and registries.
	 */
	private OdfWriterContext context;
	/**
	 * Per-shape working state, replaced at the start of each processShape call or through
	 * setStyle; writeGraphicProperties reads it, so one of these must run first.
	 */
	private GraphicStyle style;

	GraphicStyleWriter(OdfWriterContext context)
	{
		this.context = context;
	}
	
	/**
	 * Order matters: the switch only records values, and the steps after the loop rely on the
	 * final values of several fields together, whatever order the attributes came in.
	 */
	final void processShape(ShapeElement shape) throws Exception
	{
		// A new style for each shape keeps values from the previous shape from carrying over.
		style = new GraphicStyle();
		style.runThrough = "foreground";
		if (shape.isImage())
			style.filled = false;
		
		ShapeAttributes2 attributes = shape.getAttributes();
		// Group shapes keep wrapOption unset here even when floating; attribute 133 below may
		// still set it.
		if ((shape.isFloating() || shape.isWordArt()) && !shape.isGroup())
			style.wrapOption = "wrap";

		AutoShape autoShape = ColorUtils.findOfType(shape, AutoShape.class);
		// Only an AutoShape found in the shape that is stroked and not clipped counts as stroked;
		// otherwise all four borders start as "none", and later steps may replace them.
		style.stroked = autoShape != null && autoShape.getStroked() && !autoShape.isClipped();
		if (!style.stroked)
		{
			style.strokeStyle = "none";
			setAllBorders("none");
		}
		if (shape.isFilled() && (Boolean)attributes.fetchAttribute(508))
			style.strokeStyle = "solid";

		for (int i = 0; i < attributes.getCount(); i++)
		{
			Object value;
			if ((value = attributes.getValueAt(i)) == null)
				continue;

			int id = attributes.getIdAt(i);
			// Each handled attribute counts towards the attributes written out
			boolean processed = true;
			// Re-read on every iteration; borders and gradient are the style's own objects, so
			// changes through these locals change the style.
			ShapeBorders borders = style.borders;
			ShapeAttributes2 sa2 = shape.getAttributes();
			GradientFill gradient = style.gradient;
			switch (id)
			{
				case 118:
				case 119:
				case 120:
				case 121:
				case 122:
				case 123:
				case 124:
				case 125:
				case 126:
				case 127:
				case 128:
				case 134:
				case 135:
				case 137:
				case 138:
				case 139:
				case 140:
				case 141:
				case 142:
				case 187:
				case 188:
				case 189:
				case 191:
				case 193:
				case 194:
				case 195:
				case 196:
				case 197:
				case 198:
				case 240:
				case 242:
				case 243:
				case 244:
				case 245:
				case 246:
				case 247:
				case 248:
				case 249:
				case 250:
				case 251:
				case 252:
				case 253:
				case 254:
				case 255:
				case 260:
				case 261:
				case 263:
				case 266:
				case 267:
				case 268:
				case 269:
				case 270:
				case 277:
				case 279:
				case 282:
				case 283:
				case 284:
				case 285:
				case 286:
				case 287:
				case 313:
				case 316:
				case 319:
				case 339:
				case 340:
				case 378:
				case 379:
				case 381:
				case 382:
				case 383:
				case 389:
				case 391:
				case 392:
				case 394:
				case 400:
				case 401:
				case 402:
				case 403:
				case 404:
				case 405:
				case 406:
				case 407:
				case 408:
				case 409:
				case 410:
				case 411:
				case 414:
				case 415:
				case 416:
				case 417:
				case 418:
				case 419:
				case 420:
				case 421:
				case 422:
				case 423:
				case 441:
				case 444:
				case 445:
				case 446:
				case 447:
				case 450:
				case 451:
				case 452:
				case 454:
				case 455:
				case 456:
				case 457:
				case 458:
				case 460:
				case 461:
				case 463:
				case 470:
				case 473:
				case 474:
				case 475:
				case 476:
				case 477:
				case 478:
				case 479:
				case 480:
				case 481:
				case 482:
				case 503:
				case 504:
				case 505:
				case 506:
				case 507:
				case 509:
				case 510:
				case 511:
				case 512:
				case 514:
				case 515:
				case 519:
				case 520:
				case 521:
				case 522:
				case 523:
				case 524:
				case 525:
				case 526:
				case 527:
				case 528:
				case 529:
				case 530:
				case 531:
				case 532:
				case 533:
				case 534:
				case 535:
				case 536:
				case 537:
				case 538:
				case 539:
				case 575:
				case 576:
				case 577:
				case 578:
				case 579:
				case 580:
				case 581:
				case 582:
				case 583:
				case 584:
				case 585:
				case 586:
				case 587:
				case 639:
				case 643:
				case 646:
				case 648:
				case 649:
				case 650:
				case 651:
				case 652:
				case 653:
				case 702:
				case 706:
				case 707:
				case 708:
				case 709:
				case 714:
				case 763:
				case 772:
				case 773:
				case 774:
				case 777:
				case 778:
				case 779:
				case 780:
				case 822:
				case 823:
				case 824:
				case 825:
				case 826:
				case 827:
				case 828:
				case 829:
				case 830:
				case 832:
				case 833:
				case 834:
				case 835:
				case 836:
				case 837:
				case 889:
				case 890:
				case 891:
				case 892:
				case 893:
				case 894:
				case 895:
				case 896:
				case 899:
				case 904:
				case 909:
				case 915:
				case 916:
				case 917:
				case 918:
				case 920:
				case 921:
				case 922:
				case 923:
				case 924:
				case 925:
				case 926:
				case 937:
				case 938:
				case 944:
				case 945:
				case 946:
				case 947:
				case 948:
				case 949:
				case 950:
				case 951:
				case 953:
				case 955:
				case 956:
				case 957:
				case 958:
				case 959:
				case 1087:
				case 1280:
				case 1281:
				case 1282:
				case 1283:
				case 1284:
				case 1285:
				case 1286:
				case 1287:
				case 1288:
				case 1289:
				case 1340:
				case 1341:
				case 1342:
				case 1343:
				case 1728:
				case 1729:
				case 1730:
				case 1790:
				case 1791:
				case 1792:
				case 1855:
				case 1921:
				case 1922:
				case 1923:
				case 1924:
				case 1925:
				case 1926:
				case 1927:
				case 1928:
				case 1980:
				case 1981:
				case 1982:
				case 1983:
				case 1984:
				case 1985:
				case 1986:
				case 1987:
				case 1988:
				case 1989:
				case 1990:
				case 1991:
				case 4099:
				case 4103:
				case 4110:
				case 4111:
				case 4115:
				case 4116:
				case 4117:
				case 4118:
				case 4119:
				case 4121:
				case 4122:
				case 4124:
				case 4131:
				case 4140:
				case 4141:
				case 4142:
				case 4143:
				case 4144:
				case 4145:
				case 4146:
				case 4147:
				case 4148:
				case 4149:
					// Known but unsupported ids are reported to the context and are not counted.
					context.logUnsupported(id, "shape", true, false);
					processed = false;
					break;
				case 129:
					// A zero width leaves the border width unchanged, but the attribute still
					// counts.
					if ((Integer)value != 0)
						borders.left.width = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 130:
					if ((Integer)value != 0)
						borders.top.width = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 131:
					if ((Integer)value != 0)
						borders.right.width = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 132:
					if ((Integer)value != 0)
						borders.bottom.width = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 133:
					// Only values 0 and 2 change wrapOption; any other value keeps what was set
					// from the floating or word-art check.
					switch((Integer)value) {
						case 0:
							style.wrapOption = "wrap";
							break;
						case 2:
							style.wrapOption = "no-wrap";
							break;
					}
					break;
				case 190:
					style.autoGrow = (Boolean)value;
					break;
				case 256:
					// The raw value is scaled to a fraction, for example 32768 / 65536 = 0.5; the
					// clip rectangle below multiplies it by the page size.
					style.cropTop = (Integer)value / (double)65536;
					break;
				case 257:
					style.cropBottom = (Integer)value / (double)65536;
					break;
				case 258:
					style.cropLeft = (Integer)value / (double)65536;
					break;
				case 259:
					style.cropRight = (Integer)value / (double)65536;
					break;
				case 264:
					style.contrast = FieldCodeConverter.formatCenteredPercent((Integer)value);
					break;
				case 265:
					style.luminance = FieldCodeConverter.formatDoubledPercent((Integer)value);
					break;
				case 317:
					setColorMode(value, "greyscale");
					break;
				case 318:
					setColorMode(value, "mono");
					break;
				case 384:
					// One value drives both the fill type and the gradient shading type; the
					// gradient is only registered later if the fill type maps to "gradient".
					style.fillType = ShapeUtils.mapFillType((Integer)value);
					gradient.setShadingType(ShapeUtils.mapShadingType((Integer)value));
					break;
				case 385:
					// The same colour becomes background, fill and gradient start, and the shape
					// is marked filled even if it began as an image.
					style.backgroundColor = FieldCodeConverter.colorToHexDefault((Color2)value);
					style.fillColor = style.backgroundColor;
					gradient.setStartColor(style.backgroundColor);
					style.filled = true;
					break;
				case 386:
					// Opacity and its inverse transparency come from the same value, and the
					// opacity also becomes the gradient start opacity.
					style.opacity = FieldCodeConverter.formatAlphaPercent((Integer)value);
					style.backgroundTransparency = FieldCodeConverter.formatInvertedAlphaPercent((Integer)value);
					gradient.setStartOpacity(style.opacity);
					break;
				case 387:
					gradient.setEndColor(FieldCodeConverter.colorToHexDefault((Color2)value));
					break;
				case 388:
					gradient.setEndOpacity(FieldCodeConverter.formatAlphaPercent((Integer)value));
					break;
				case 395:
					style.gradientAngle = (Integer)value;
					gradient.setRotation(FieldCodeConverter.formatRotation(style.gradientAngle));
					break;
				case 396:
					style.gradientShape = (Integer)value;
					// Only sets the flag; the gradient-shape value itself is stored on the line
					// above. The reversal rule after the loop reads this flag.
					style.hasGradientAngle = true;
					break;
				case 397:
					gradient.setStartOffset(FieldCodeConverter.formatPercent((Integer)value));
					break;
				case 398:
					gradient.setEndOffset(FieldCodeConverter.formatPercent((Integer)value));
					break;
				case 412:
					// True only for that exact constant; any other value, including one that
					// merely shares bits with it, gives false.
					style.rotateWithShape = ((Integer)value).intValue() == 1073741835;
					break;
				case 443:
					style.filled = (Boolean)value;
					break;
				case 448:
					// Empty or black colours become silver; the colour then prefixes a fixed width
					// and "solid" on all four borders and is kept as the stroke colour.
					Color2 color = (Color2)value;
					if (color.isEmpty() || Color2.areEqual(color, Color2.BLACK))
						color = Color2.SILVER;
					String colorValue = FieldCodeConverter.colorToHexDefault(color);
					
					// This local String named style stays in scope for the rest of the switch
					// block, which is why later cases reach the field through this.style.
					String style = "0.088cm solid";
					if (StringUtil.isNotEmpty(colorValue))
						style = StringHelper.format("{0} {1}", colorValue, style);
					setAllBorders(style);
					this.style.strokeColor = colorValue;
					break;
				case 449:
					this.style.strokeOpacity = FieldCodeConverter.formatAlphaPercent((Integer)value);
					break;
				case 459:
					this.style.strokeWidth = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 462:
					DashStyle dashStyle = null;
					if (((Integer)value).intValue() != 0x00000000 && ((Integer)value).intValue() != 0)
					{
						int dashCounter;
						// The dash id comes from the registry when the context uses one for this
						// shape, otherwise from the context counter, which is advanced so the next
						// shape gets a new id.
						if (context.usesDashRegistry(shape))
							dashCounter = context.getDashStyles().nextDashId();
						else
						{
							dashCounter = context.getDashCounter();
							context.setDashCounter(context.getDashCounter() + 1);
						}

						dashStyle = ShapeUtils.findDashStyle(shape, dashCounter);
						this.style.dashName = dashStyle.getName();
						this.style.strokeStyle = "dash";
					}
					// Left null when the value is zero, so no dash is registered after the loop.
					this.style.dash = dashStyle;
					break;
				case 464:
					this.style.markerStart = context.resolveArrowHead(sa2, (Integer)value, true);
					break;
				case 465:
					this.style.markerEnd = context.resolveArrowHead(sa2, (Integer)value, false);
					break;
				case 466:
					this.style.markerStartType = (Integer)value;
					break;
				case 468:
					this.style.markerEndType = (Integer)value;
					break;
				case 471:
					// Reads attribute 471 again rather than using value; 0 gives "round" and any
					// other value gives "rect".
					int capStyle = (Integer)shape.getAttributes().getAttribute(471);
					this.style.lineCap = capStyle == 0 ? "round" : "rect";
					break;
				case 508:
					// A dash stroke set by attribute 462 earlier in the loop wins over this on/off
					// flag, and the decrement cancels the count so nothing extra is counted.
					if (!"dash".equals(this.style.strokeStyle))
						this.style.strokeStyle = ((Boolean)value).booleanValue() ? "solid" : "none";
					else
						this.style.attributeCount--;
					break;
				case 513:
					this.style.shadowColor = FieldCodeConverter.colorToHexDefault((Color2)value);
					break;
				case 516:
					this.style.shadowOpacity = FieldCodeConverter.formatAlphaPercent((Integer)value);
					break;
				case 517:
					this.style.shadowOffsetX = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 518:
					this.style.shadowOffsetY = FieldCodeConverter.formatEmuAsCm((Integer)value);
					break;
				case 574:
					this.style.shadow = ((Boolean)value).booleanValue() ? "visible" : "hidden";
					break;
				case 647:
					this.style.secondaryFillColor = FieldCodeConverter.colorToHexDefault((Color2)value);
					break;
				case 900:
					setBorderWidth(borders.left, value);
					break;
				case 901:
					setBorderWidth(borders.top, value);
					break;
				case 902:
					setBorderWidth(borders.right, value);
					break;
				case 903:
					setBorderWidth(borders.bottom, value);
					break;
				case 911:
					this.style.horizontalPos = ShapeUtils.mapHorizontalPos((Integer)value);
					break;
				case 912:
					this.style.horizontalRel = ShapeUtils.mapHorizontalRel((Integer)value);
					break;
				case 913:
					int verticalPosValue = ((Integer)value).intValue();
					this.style.verticalPos = ShapeUtils.mapVerticalPos(verticalPosValue);
					break;
				case 914:
					this.style.verticalRel = ShapeUtils.mapVerticalRel((Integer)value);
					break;
				case 954:
					this.style.runThrough = ((Boolean)value).booleanValue() ? "background" : "foreground";
					break;
				case 4097:
					this.style.relativeLeft = (Integer)value;
					break;
				case 4098:
					this.style.relativeTop = (Integer)value;
					break;
				case 4106:
					// Border info is stored without being counted itself: the decrement cancels
					// the increment at the end of the loop.
					borders.top.info = (BorderInfo)value;
					this.style.attributeCount--;
					break;
				case 4107:
					borders.left.info = (BorderInfo)value;
					this.style.attributeCount--;
					break;
				case 4108:
					borders.bottom.info = (BorderInfo)value;
					this.style.attributeCount--;
					break;
				case 4109:
					borders.right.info = (BorderInfo)value;
					this.style.attributeCount--;
					break;
				default:
					processed = false;
					break;
			}

			if (processed)
				this.style.attributeCount++;
		}
		
		
		// One more property is counted when the borders report that they apply the stroke.
		if (style.borders.appliesStroke(style.stroked, false))
			style.attributeCount++;

		// An explicit non-zero stroke width together with a stroke colour replaces the borders set
		// by attribute 448 with "colour width solid".
		if (style.strokeWidth != null && !"0cm".equals(style.strokeWidth) && StringUtil.isNotEmpty(style.strokeColor))
			setAllBorders(StringHelper.format("{0} {1} solid", style.strokeColor, style.strokeWidth));

		if (style.filled)
		{
			// A filled shape with no colour gets white for both fill and background, so it never
			// gets a fill without a colour.
			if (!StringUtil.isNotEmpty(style.fillColor))
				style.fillColor = "#ffffff";
			if (!StringUtil.isNotEmpty(style.backgroundColor))
				style.backgroundColor = "#ffffff";
		}

		// With a solid stroke, any border still unset or "none" (including those cleared at the
		// start) gets the default thin black line; borders already styled are kept.
		if ("solid".equals(style.strokeStyle))
		{
			ShapeBorders borders = style.borders;
			applyDefaultStroke(borders.top);
			applyDefaultStroke(borders.bottom);
			applyDefaultStroke(borders.left);
			applyDefaultStroke(borders.right);
		}

		// Widths are worked out only after the loop, because the marker type attributes may come
		// before or after the marker attributes.
		if (StringUtil.isNotEmpty(style.markerStart))
			style.markerStartWidth = buildMarkerWidth(attributes, style.markerStartType, true);
		if (StringUtil.isNotEmpty(style.markerEnd))
			style.markerEndWidth = buildMarkerWidth(attributes, style.markerEndType, false);
		
		DashStyle dash = style.dash;
		// The line cap is copied onto the dash here rather than in the switch, because attribute
		// 471 may come after 462; the dash is added to the registry only if its name is not there
		// yet.
		if (dash != null && context.usesDashRegistry(shape))
		{
			dash.setLineCap(style.lineCap);
			if (context.getDashStyles().findByName(dash.getName(), null, false, false) == null)
				context.getDashStyles().addDashStyle(dash, false, false);
		}
		
		if (shape.isTopLevel() && shape instanceof AutoShape)
		{
			// A clip rectangle is built only when at least one crop edge is set, the AutoShape is
			// clipped and its image page size is valid.
			if (!(FloatUtil.isUnset(style.cropLeft) && FloatUtil.isUnset(style.cropRight) && FloatUtil.isUnset(style.cropTop) && FloatUtil.isUnset(style.cropBottom)))
			{
				AutoShape autoShape2 = (AutoShape)shape;
				if (autoShape2.isClipped())
				{
					PageSize pageSize = autoShape2.getImageFormat().getPageSize();
					if (pageSize.isValid())
					{
						// Each crop fraction is scaled by the matching page dimension in points,
						// in top, right, bottom, left order; for example cropTop 0.1 on a
						// 720-point-high page gives 72 points, formatted as cm.
						style.clipRect = StringHelper.format("rect({0} {1} {2} {3})",
							FieldCodeConverter.formatCmFromPoints(style.cropTop * pageSize.getHeightPoints()),
							FieldCodeConverter.formatCmFromPoints(style.cropRight * pageSize.getWidthPoints()),
							FieldCodeConverter.formatCmFromPoints(style.cropBottom * pageSize.getHeightPoints()),
							FieldCodeConverter.formatCmFromPoints(style.cropLeft * pageSize.getWidthPoints()));
						style.attributeCount++;
					}
				}
			}
		}

		if (style.verticalPos == null || "line".equals(style.verticalRel))
		{
			style.verticalPos = "from-top";
			if (style.verticalPos == null)
				style.attributeCount++;
		}
		// A from-top position with no reference frame is anchored to the paragraph.
		if ("from-top".equals(style.verticalPos) && !StringUtil.isNotEmpty(style.verticalRel))
			style.verticalRel = "paragraph";
		if (style.horizontalPos == null)
		{
			style.horizontalPos = "from-left";
			style.attributeCount++;
		}
		// The wrap mode depends on the relative offsets from attributes 4097 and 4098 and on the
		// shape, and is counted only when one results.
		style.wrap = ShapeUtils.computeWrap(style.relativeLeft, style.relativeTop, shape);
		if (style.wrap != null)
			style.attributeCount++;

		if (style.flowWithText == null)
		{
			style.flowWithText = "false";
			style.attributeCount++;
		}

		GradientFill gradient = style.gradient;
		if ("gradient".equals(style.fillType))
		{
			// Gradient names come from the shared counter: with the counter at 3 this gradient is
			// named G3 and the counter moves to 4.
			gradient.setName(StringHelper.format("G{0}", IntegerUtil.toString(context.getGradientCounter())));
			context.setGradientCounter(context.getGradientCounter() + 1);
			style.fillGradientName = gradient.getName();
			context.getGradients().add(gradient, false, false);

			String shadingType = gradient.getShadingType();
			int gradientShape = style.gradientShape;
			// Square shading with a positive gradient-shape value, or a value of exactly -100,
			// swaps the start and end colours.
			if (("square".equals(shadingType) && gradientShape > 0) || gradientShape == -100)
			{
				String temp = gradient.getStartColor();
				gradient.setStartColor(gradient.getEndColor());
				gradient.setEndColor(temp);
			}
			if ("linear".equals(gradient.getShadingType()))
			{
				// A linear gradient whose shape value is not a multiple of 100 becomes axial; for
				// example 50 gives 50 % 100 = 50, so it becomes axial.
				if (style.gradientShape % 100 != 0)
					gradient.setShadingType("axial");
				if (style.gradientShape >= 0 && style.gradientShape < 100 && (style.gradientAngle >= 0 || !style.hasGradientAngle))
				{
					String tmp = gradient.getStartColor();
					gradient.setStartColor(gradient.getEndColor());
					gradient.setEndColor(tmp);
					tmp = gradient.getStartOpacity();
					gradient.setStartOpacity(gradient.getEndOpacity());
					gradient.setEndOpacity(tmp);
				}
			}
			gradient.setStartColor(adjustFillColor(gradient.getStartColor(), style.rotateWithShape));
			gradient.setEndColor(adjustFillColor(gradient.getEndColor(), style.rotateWithShape));
		}

		writeGraphicProperties(shape.isInline());
	}
	
	/**
	 * Emits nothing when no property was counted; each writeAttribute call is passed the field as
	 * it stands, including null fields.
	 */
	final void writeGraphicProperties(boolean inline)
	{
		if (style.attributeCount <= 0)
			return;
		
		XmlStyleWriter writer = context.getXmlWriter();
		writer.startElement("style:graphic-properties");
		
		XmlStyleWriter w2 = context.getXmlWriter();
		w2.writeAttribute("draw:marker-start-width", style.markerStartWidth);
		w2.writeAttribute("draw:marker-end-width", style.markerEndWidth);
		w2.writeAttribute("draw:marker-start", style.markerStart);
		w2.writeAttribute("draw:marker-end", style.markerEnd);

		XmlStyleWriter w = context.getXmlWriter();
		w.writeAttribute("draw:stroke", style.strokeStyle);
		w.writeAttribute("draw:stroke-dash", style.dashName);
		w.writeAttribute("svg:stroke-width", style.strokeWidth);
		// The stroke colour is left out when the stroke is "none".
		if (!"none".equals(style.strokeStyle))
			w.writeAttribute("svg:stroke-color", style.strokeColor);
		w.writeAttribute("svg:stroke-opacity", style.strokeOpacity);
		w = context.getXmlWriter();
		// An unfilled shape writes "none" whatever fill type was recorded.
		w.writeAttribute("draw:fill", style.filled ? style.fillType : "none");
		w.writeAttribute("draw:fill-gradient-name", style.fillGradientName);
		XmlStyleWriter shadowWriter = context.getXmlWriter();
		shadowWriter.writeAttribute("draw:shadow-color", style.shadowColor);
		shadowWriter.writeAttribute("draw:shadow", style.shadow);
		shadowWriter.writeAttribute("draw:shadow-opacity", style.shadowOpacity);
		shadowWriter.writeAttribute("draw:shadow-offset-x", style.shadowOffsetX);
		shadowWriter.writeAttribute("draw:shadow-offset-y", style.shadowOffsetY);
		// Flat opacity and fill colours are written only for non-gradient fills; background
		// transparency is also skipped when the strict schema 1.1 setting is on.
		if (!"gradient".equals(style.fillType))
		{
			w.writeAttribute("draw:opacity", style.opacity);
			if (!context.getSettings().isStrictSchema11())
				w.writeAttribute("style:background-transparency", style.backgroundTransparency);
			if (style.filled)
			{
				w.writeAttribute("draw:fill-color", style.fillColor);
				w.writeAttribute("fo:background-color", style.backgroundColor);
			}
		}
		w.writeAttribute("draw:secondary-fill-color", style.secondaryFillColor);

		writer.writeAttribute("draw:luminance", style.luminance);
		writer.writeAttribute("draw:contrast", style.contrast);
		writer.writeAttribute("draw:color-mode", style.colorMode);

		style.borders.writeBorders(writer);

		// Inline shapes get no horizontal or vertical position attributes.
		if (!inline)
		{
			w = context.getXmlWriter();
			w.writeAttribute("style:horizontal-pos", style.horizontalPos);
			w.writeAttribute("style:horizontal-rel", style.horizontalRel);
			w.writeAttribute("style:vertical-pos", style.verticalPos);
			w.writeAttribute("style:vertical-rel", style.verticalRel);
		}

		writer.writeAttribute("fo:clip", style.clipRect);
		writer.writeAttribute("style:flow-with-text", style.flowWithText);
		writer.writeAttribute("style:wrap", style.wrap);
		writer.writeAttribute("style:run-through", style.runThrough);
		writer.writeAttribute("fo:wrap-option", style.wrapOption);
		// Both auto-grow attributes follow the single flag from attribute 190.
		writer.writeAttribute("draw:auto-grow-height", style.autoGrow ? "true" : "false");
		writer.writeAttribute("draw:auto-grow-width", style.autoGrow ? "true" : "false");
		writer.endElement("style:graphic-properties");
	}

	/**
	 * A false flag leaves the colour mode unset and cancels the count the caller's loop will add.
	 */
	private void setColorMode(Object value, String colorMode)
	{
		if ((Boolean)value)
			style.colorMode = colorMode;
		else
			style.attributeCount--;
	}

	/**
	 * Fills in only a side that has no style or "none"; a side that already has a line keeps it.
	 */
	private static void applyDefaultStroke(BorderSide border)
	{
		String value = "#000000 0.018cm solid";
		if (border.style == null || "none".equals(border.style))
			border.style = value;
	}

	/**
	 * The parameter named style is a border string, which is why the field is reached as
	 * this.style.
	 */
	private void setAllBorders(String style)
	{
		ShapeBorders borders = this.style.borders;
		borders.top.style = style;
		borders.bottom.style = style;
		borders.left.style = style;
		borders.right.style = style;
	}

	/**
	 * That one exact colour string is replaced with one of two fixed colours, chosen by
	 * rotateWithShape; any other colour is returned unchanged.
	 */
	private static String adjustFillColor(String color, boolean rotateWithShape)
	{
		if ("#eff00266".equals(color))
			return rotateWithShape ? "#ff9999" : "#fbd8bb";
		return color;
	}

	/**
	 * Zero cancels the caller's count and leaves spacing unchanged; otherwise the value is divided
	 * by 12700 before formatting, for example 25400 gives 2.0.
	 */
	private void setBorderWidth(BorderSide border, Object value)
	{
		int width = ((Integer)value).intValue();
		if (width == 0)
			style.attributeCount--;
		else
			border.spacing = FieldCodeConverter.formatCmFromPoints((double)width / 12700);
	}

	/**
	 * Returns null when the marker attribute is absent. Type 2 selects 741 or 617, type 1 selects
	 * 556 or 37, and any other type selects 432 or 247.
	 */
	private static String buildMarkerWidth(ShapeAttributes2 attributes, int arrowType, boolean start)
	{
		String w432 = "432";
		String w247 = "247";
		String w556 = "556";
		String w37 = "37";
		String w741 = "741";
		String w617 = "617";
		
		int attrId = start ? 464 : 465;
		if (!attributes.contains(attrId))
			return null;

		int arrowValue = ((Integer)attributes.getAttribute(attrId)).intValue();
		if (arrowType == 2)
			return pickMarkerWidth(arrowValue, w741, w617);
		if (arrowType == 1)
			return pickMarkerWidth(arrowValue, w556, w37);
		return pickMarkerWidth(arrowValue, w432, w247);
	}

	/**
	 * Arrow value 5 picks the larger digits, anything else the smaller; for example type 1 with
	 * value 5 gives "0.556cm" and with value 3 gives "0.37cm".
	 */
	private static String pickMarkerWidth(int arrowValue, String largeValue, String smallValue)
	{
		String value = arrowValue == 5 ? largeValue : smallValue;
		return StringHelper.format("0.{0}cm", value);
	}
	
	/**
	 * Lets a caller install a prepared style so writeGraphicProperties can run without
	 * processShape.
	 */
	final void setStyle(GraphicStyle value)
	{
		style = value;
	}
}
