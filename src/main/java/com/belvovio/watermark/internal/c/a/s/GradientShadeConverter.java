/*
 * Maps a GradientFormat to and from DrawingML gradient fill properties: a "lin" or "path" shade
 * element, a stop list with positions in percent, a flip and a tile rectangle. readShade returns
 * at once for null properties, and otherwise replaces the shape, the transform and all stops.
 * writeShade emits stops only when there are at least two, and emits a shade element unless the
 * shape is -1. Path types 1, 2 and 3 map to shapes 3, 2 and 1 in both directions.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.chart.layout.GradientFormat;
import com.belvovio.watermark.internal.chart.layout.GradientFormatSource;
import com.belvovio.watermark.internal.chart.layout.GradientStopCollection;
import com.belvovio.watermark.internal.chart.layout.GradientStopEntry;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FillRectData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientFillProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientStop;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientStopList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LinearShade;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class GradientShadeConverter {
    /**
     * The index order drives the switch in readShade: 0 is the linear element and 1 is the path
     * element.
     */
    private static final NameTable SHADE_NAMES = new NameTable("lin", "path");

    public static void readShade(GradientFormatSource format, GradientFillProperties fillProps) {
        if (fillProps == null)
        {
            return;
        }
        // The cast requires every source passed in to actually be a GradientFormat.
        GradientFormat gradient = (GradientFormat)format;

        gradient.setTileFlip(fillProps.getFlip());
        MarginConverter.readMargins(gradient.getTileTransform(), fillProps.getTileRect());

        // The direction is reset on every read, and no branch below sets it again.
        gradient.setGradientDirection(-1);
        if (fillProps.getShadeProperties() != null)
        {
            // A missing shade element leaves the previous shape untouched, while an unrecognised
            // name throws.
            switch (SHADE_NAMES.indexOf(fillProps.getShadeProperties().getName()))
            {
                case 0:
                    LinearShade linear = (LinearShade)fillProps.getShadeProperties().getElement();
                    
                    gradient.setGradientShape((byte) 0); // linear
                    gradient.setLinearGradientAngle(linear.getAngle());
                    gradient.setLinearGradientScaled(linear.getScaled());
                    break;

                case 1:
                    FillRectData rectData = (FillRectData)fillProps.getShadeProperties().getElement();
                    
                    switch (rectData.getPathType())
                    {
                        case 1:
                            gradient.setGradientShape((byte) 3); // circular
                            break;

                        case 2:
                            gradient.setGradientShape((byte) 2); // radial
                            break;

                        case 3:
                            gradient.setGradientShape((byte) 1); // rectangular
                            break;

                        default:
                            gradient.setGradientShape((byte) -1); // not defined
                            break;

                    }

                    // Fill-to-rect values are insets from each side in percent. Left 25 and right
                    // 25 give x 0.25 and width 1-0.25-0.25 = 0.5. A missing rectangle means the
                    // full area.
                    if (rectData.getFillToRect() != null)
                    {
                        gradient.setTransform(
                            rectData.getFillToRect().getLeft() / 100.0f,
                            rectData.getFillToRect().getTop() / 100.0f,
                            (1.0f - (rectData.getFillToRect().getRight() / 100.0f)) - (rectData.getFillToRect().getLeft() / 100.0f),
                            (1.0f - (rectData.getFillToRect().getBottom() / 100.0f)) -(rectData.getFillToRect().getTop() / 100.0f)
                        );
                    }
                    else
                    {
                        gradient.setTransform(0.0f, 0.0f, 1.0f, 1.0f);
                    }
                    break;

                default:
                    throw new BaseException(StringHelper.concatAll("Unknown element \"", fillProps.getShadeProperties().getName(), "\""));

            }
        }
        // The stops are cleared even when no stop list follows, which leaves the gradient with no
        // stops.
        gradient.getStops().clear();
        if (fillProps.getGsLst() != null)
        {
			for (GradientStop gradientStop : fillProps.getGsLst().getGsArray()) {
				GradientStopEntry stop = ((GradientStopCollection) gradient.getStops()).addEmptyStop();
				// Positions are stored in percent, so 50 becomes 0.5.
				stop.setPosition(gradientStop.getPos() / 100.0f);

				DmlColorConverter.readColor(stop.getColorFormat(), gradientStop.getColor());
			}
        }
    }

    public static void writeShade(GradientFormatSource format, GradientFillProperties fillProps) {
        // With fewer than two stops no stop list is created at all.
        if (format.getStops().size() >= 2)
        {
            GradientStopList stopList = fillProps.getGsLstProvider().createGsList();
			for (GradientStopEntry stop : (Iterable<GradientStopEntry>) format.getStops()) {
				GradientStop gradientStop = stopList.getGsProvider().createStop();
				gradientStop.setPos(stop.getPosition() * 100.0f);

				DmlColorConverter.writeColor(stop.getColorFormat(), gradientStop.getColorProvider());
			}
        }

        fillProps.setFlip(format.getTileFlip());

        // Shape 0 writes a linear element and -1 writes no shade; every other shape writes a path
        // element whose type is the inverse of the mapping in readShade.
        if (format.getGradientShape() == 0)
        {
            LinearShade linear = (LinearShade)fillProps.getShadePropertiesProvider().createShadeProperties("lin").getElement();

            linear.setAngle(format.getLinearGradientAngle());
            linear.setScaled(format.getLinearGradientScaled());
        }
        else if (format.getGradientShape() != -1)
        {
            FillRectData rectData = (FillRectData)fillProps.getShadePropertiesProvider().createShadeProperties("path").getElement();
            switch (format.getGradientShape())
            {
                case -1:
                    rectData.setPathType(0);
                    break;
                case 1:
                    rectData.setPathType(3);
                    break;
                case 2:
                    rectData.setPathType(2);
                    break;
                case 3:
                    rectData.setPathType(1);
                    break;
                default:
                    throw new BaseException();
            }

            // The scale transform becomes the fill-to-rect margins, while the tile rectangle is
            // written only when the tile transform is enabled.
            MarginConverter.applyMargins(((GradientFormat)format).getScaleTransform(), rectData.getFillToRectFactory());
        }
        if (((GradientFormat)format).getTileTransform().isEnabled())
        {
            MarginConverter.applyMargins(((GradientFormat)format).getTileTransform(), fillProps.getTileRectProvider());
        }
    }
}
