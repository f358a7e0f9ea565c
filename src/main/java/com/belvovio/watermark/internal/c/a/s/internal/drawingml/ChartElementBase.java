package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Base for chart-type elements. Every optional part defaults to null here, so callers must treat
 * null as meaning "this chart type has no such part". Subclasses override only the parts their
 * type holds. The series and extension-list accessors are abstract because every chart type must
 * supply them.
 */
public abstract class ChartElementBase extends XmlElementBase {
    /**
     * Gets {@link ValElementData} element.
     *
     * @return {@link ValElementData} element
     */
    public ValElementData getValElement() {
        return null;
    }

    /**
     * Returns array of series.
     *
     * @return Series array
     */
    public abstract ChartElementBase2[] getSers();

    /**
     * Gets the adder of new {@link ChartElementBase2} series.
     *
     * @return Factory to create new {@link ChartElementBase2}
     */
    public abstract ChartElementBase2.Adder getSerAdder();

    /**
     * Returns array of {@link AxIdElement}.
     *
     * @return Returns array of {@link AxIdElement}
     */
    public AxIdElement[] getAxIds() {
        ResizableList<AxIdElement> axIds = new ResizableList<AxIdElement>();
        // Ids are collected only as an unbroken run starting from the first. A second id without a
        // first, or a third without a second, is left out. With the first and third set but no
        // second, the result holds one element. With no first id the array is empty, never null.
        if (getFirstAxId() != null) {
            axIds.addItem(getFirstAxId());
            // Each getter is called twice, once to test and once to add. Overrides must return the
            // same object on both calls and must not create the element as a side effect, or a
            // null or a different object could end up in the list.
            if (getSecondAxId() != null) {
                axIds.addItem(getSecondAxId());
                if (getAxIdThird() != null) {
                    axIds.addItem(getAxIdThird());
                }
            }
        }

        // The result keeps the order first, second, third.
        return axIds.toArray(new AxIdElement[0]);
    }

    /**
     * Gets the factory of new {@link AxIdElement} elements.
     *
     * @return Factory to create new {@link AxIdElement}
     */
    public AxIdElement.Factory getAxIdAdder() {
        // A null adder or factory, here and in the other defaults, means parts of that kind cannot
        // be added to this chart type. Callers must check before use.
        return null;
    }

    /**
     * Returns first {@link AxIdElement}.
     *
     * @return {@link AxIdElement} element
     */
    public AxIdElement getFirstAxId() {
        return null;
    }

    /**
     * Returns second {@link AxIdElement}.
     *
     * @return Second {@link AxIdElement} element
     */
    public AxIdElement getSecondAxId() {
        return null;
    }

    /**
     * Returns third {@link AxIdElement}.
     *
     * @return Third {@link AxIdElement} element
     */
    public AxIdElement getAxIdThird() {
        return null;
    }

    /**
     * Returns {@link ExtensionListData}.
     *
     * @return {@link ExtensionListData} element
     */
    public abstract ExtensionListData getExtLst();

    /**
     * Returns {@link ExtensionListData} delegate.
     *
     * @return {@link ExtensionListData} delegate
     */
    public abstract ExtensionListData.ExtLstSetter getExtLstSetter();

    /**
     * Returns {@link DataLabelsElement2} element.
     *
     * @return {@link DataLabelsElement2} element
     */
    public DataLabelsElement2 getDLbls() {
        return null;
    }

    /**
     * Gets the {@link DataLabelsElement2} adder.
     *
     * @return {@link DataLabelsElement2.Adder}
     */
    public DataLabelsElement2.DataLabelsElementReader getDLblsAdder() {
        return null;
    }

    /**
     * Returns {@link UpDownBars}.
     *
     * @return {@link UpDownBars}
     */
    public UpDownBars getUpDownBars() {
        return null;
    }

    /**
     * Gets the {@link UpDownBars} adder.
     *
     * @return {@link UpDownBars} adder
     */
    public UpDownBars.Adder getUpDownBarsAdder() {
        return null;
    }


    /**
     * Returns {@link ConversionContext}.
     *
     * @return {@link ConversionContext}
     */
    public ConversionContext getConversionContext() {
        return null;
    }

    /**
     * Returns {@link ValueElement}.
     *
     * @return {@link ValueElement}
     */
    public ValueElement getValueElement() {
        return null;
    }

    /**
     * Returns {@link BooleanElementData}.
     *
     * @return {@link BooleanElementData}
     */
    public BooleanElementData getVaryColors() {
        return null;
    }

    /**
     * Returns {@link BooleanElementData} adder.
     *
     * @return {@link BooleanElementData} adder
     */
    public BooleanElementData.Adder getVaryColorsAdder() {
        return null;
    }

    /**
     * Gets {@link BaseScale}
     *
     * @return {@link BaseScale}
     */
    public BaseScale getBaseScale() {
        return null;
    }

    /**
     * Gets factory of {@link BaseScale}
     *
     * @return Factory of {@link BaseScale}
     */
    public BaseScale.Factory getBaseScaleFactory() {
        return null;
    }

    /**
     * Gets second {@link BaseScale}
     *
     * @return {@link BaseScale}
     */
    public BaseScale getSecondBaseScale() {
        return null;
    }

    /**
     * Gets factory of second {@link BaseScale}
     *
     * @return Factory of second {@link BaseScale}
     */
    public BaseScale.Factory getSecondBaseScaleFactory() {
        return null;
    }

    /**
     * Returns {@link BitValElement} element.
     *
     * @return {@link BitValElement}
     */
    public BitValElement getOverlap() {
        return null;
    }

    /**
     * Returns {@link BitValElement} element factory.
     *
     * @return {@link BitValElement} element factory
     */
    public BitValElement.BitValFactory getOverlapFactory() {
        return null;
    }

    /**
     * Gets {@link ChartLines} element.
     *
     * @return {@link ChartLines} element
     */
    public ChartLines getDropLines() {
        return null;
    }

    /**
     * Gets the factory of drop lines {@link ChartLines}.
     *
     * @return {@link ChartLines} factory
     */
    public ChartLines.ChartLinesFactory getDropLinesAdder() {
        return null;
    }

    /**
     * Gets HiLowLines element.
     *
     * @return HiLowLines element
     */
    public ChartLines getHiLowLines() {
        return null;
    }

    /**
     * Gets the factory of HiLowLines elements.
     *
     * @return HiLowLines factory
     */
    public ChartLines.ChartLinesFactory getHiLowLinesAdder() {
        return null;
    }

    /**
     * Returns {@link ShortVal} element.
     *
     * @return {@link ShortVal} element
     */
    public ShortVal getFirstSliceAng() {
        return null;
    }

    /**
     * Returns {@link ShortVal} factory.
     *
     * @return {@link ShortVal} factory
     */
    public ShortVal.Factory getFirstSliceAngFactory() {
        return null;
    }

    /**
     * Returns {@link UnsignedByteValueElement} element.
     *
     * @return {@link UnsignedByteValueElement} element
     */
    public UnsignedByteValueElement getHoleSize() {
        return null;
    }

    /**
     * Returns {@link UnsignedByteValueElement} adder.
     *
     * @return {@link UnsignedByteValueElement} adder
     */
    public UnsignedByteValueElement.UnsignedByteValueFactory getHoleSizeAdder() {
        return null;
    }

    /**
     * Gets {@link ShapeTypeElement} element.
     *
     * @return {@link ShapeTypeElement} element
     */
    public ShapeTypeElement getShapeType() {
        return null;
    }

    /**
     * Gets {@link ShapeTypeElement} element adder.
     *
     * @return {@link ShapeTypeElement} element adder
     */
    public ShapeTypeElement.ShapeTypeAdder getShapeTypeAdder() {
        return null;
    }

    /**
     * Returns array of {@link ChartLines}.
     *
     * @return Array of {@link ChartLines}
     */
    public ChartLines[] getSerLines() {
        return null;
    }

    /**
     * Gets the {@link ChartLines} adder of series lines.
     *
     * @return Instance of {@link ChartLines} adder
     */
    public ChartLines.ChartLinesFactory getSerLinesAdder() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element.
     *
     * @return {@link BooleanElementData} element
     */
    public BooleanElementData getShowNegBubbles() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element adder.
     *
     * @return {@link BooleanElementData} element adder
     */
    public BooleanElementData.Adder getAddShowNegBubblesFactory() {
        return null;
    }

    /**
     * Gets {@link AreaValueElement} element.
     *
     * @return {@link AreaValueElement} element
     */
    public AreaValueElement getSizeRepresents() {
        return null;
    }

    /**
     * Gets {@link AreaValueElement} element adder.
     *
     * @return Value of {@link AreaValueElement} element adder
     */
    public AreaValueElement.Factory getAddSizeRepresentsFactory() {
        return null;
    }


    /**
     * Gets {@link DoubleValueElement2} element.
     *
     * @return {@link DoubleValueElement2} element
     */
    public DoubleValueElement2 getDoubleValue() {
        return null;
    }

    /**
     * Gets {@link DoubleValueElement2} element adder.
     *
     * @return {@link DoubleValueElement2} element adder
     */
    public DoubleValueElement2.DoubleValueFactory getDoubleValueFactory() {
        return null;
    }

    /**
     * Gets {@link AutoValueElement} element.
     *
     * @return {@link AutoValueElement} element
     */
    public AutoValueElement getAutoValue() {
        return null;
    }

    /**
     * Gets {@link AutoValueElement} element adder.
     *
     * @return {@link AutoValueElement} element adder
     */
    public AutoValueElement.Factory getAutoValueFactory() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element.
     *
     * @return {@link BooleanElementData} element
     */
    public BooleanElementData getWireframe() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element adder.
     *
     * @return {@link BooleanElementData} element adder
     */
    public BooleanElementData.Adder getWireframeAdder() {
        return null;
    }

    /**
     * Gets {@link ValueElement2} element.
     *
     * @return {@link ValueElement2} element
     */
    public ValueElement2 getBubbleScale() {
        return null;
    }

    /**
     * Gets {@link ValueElement2} element adder.
     *
     * @return {@link ValueElement2} element adder
     */
    public ValueElement2.ValueCreateDelegate getAddBubbleScaleFactory() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element.
     *
     * @return {@link BooleanElementData} element
     */
    public BooleanElementData getBubble3D() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element.
     *
     * @return {@link BooleanElementData} element
     */
    public BooleanElementData getMarker() {
        return null;
    }

    /**
     * Gets {@link BooleanElementData} element.
     *
     * @return {@link BooleanElementData} element
     */
    public BooleanElementData getSmooth() {
        return null;
    }

    /**
     * Gets the custom split ({@link Glyph}) element, which holds the secondPiePt entries.
     *
     * @return {@link Glyph} element
     */
    public Glyph getCustSplit() {
        return null;
    }

    /**
     * Gets the custom split ({@link Glyph}) element adder.
     *
     * @return {@link Glyph} element adder
     */
    public Glyph.ParserFactory getCustSplitAdder() {
        return null;
    }

    /**
     * Gets {@link BandFormatsElementData} element.
     *
     * @return {@link BandFormatsElementData} element
     */
    public BandFormatsElementData getBandFmts() {
        return null;
    }

    /**
     * Gets {@link UnsupportedOuterXmlElementData} element setter.
     *
     * @return {@link UnsupportedOuterXmlElementData} element setter
     */
    public UnsupportedOuterXmlElementData.Setter getBandFmtsSetter() {
        return null;
    }

    /**
     * Gets {@link ScatterStyleElement} element.
     *
     * @return {@link ScatterStyleElement} element
     */
    public ScatterStyleElement getScatterStyle() {
        return null;
    }

    /**
     * Gets {@link BoxElement} element.
     *
     * @return {@link BoxElement} element
     */
    public BoxElement getBox() {
        return null;
    }

    /**
     * Gets {@link BoxElement} element factory.
     *
     * @return {@link BoxElement} element factory
     */
    public BoxElement.Factory getBoxFactory() {
        return null;
    }

    /**
     * Creates {@link ChartElementBase2} element. Throws if the element type
     * is not accepted by the concrete chart element.
     *
     * @param elementType Element type for creation
     * @return Returns {@link ChartElementBase2}
     */
    public final ChartElementBase2 createChild(int elementType) {
        // Branches are tested top to bottom and the first match decides. If one listed class
        // extends another, the subtype must sit above its supertype, or it will be checked against
        // the supertype's codes.
        if (TypeUtils.isInstance(this, AreaChartElement.class)) {
            // Each branch lists the element-type codes its chart kind accepts. Any other code
            // throws a BaseException with no message, before any series is created. Across all
            // branches the accepted sets are disjoint and together cover 0 through 72 exactly
            // once. So a code is valid for one chart kind only, and a negative code or one above
            // 72 always throws.
            switch (elementType) {
                case 50:
                case 51:
                case 52:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, Area3DChartElement.class)) {
            switch (elementType) {
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, AxisElement.class)) {
            // The axis branch accepts 28 codes: 3 through 18, 33, and 36 through 46.
            switch (elementType) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 33:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, BarChartElement.class)) {
            switch (elementType) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, BubbleChartElement.class)) {
            switch (elementType) {
                case 68:
                case 69:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, DoughnutChart.class)) {
            switch (elementType) {
                case 66:
                case 67:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, ThreeDChartElement.class)) {
            switch (elementType) {
                case 25:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, LineChartElementData.class)) {
            switch (elementType) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, OfPieChartElement.class)) {
            switch (elementType) {
                case 28:
                case 31:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, Pie3DChartElement.class)) {
            switch (elementType) {
                case 27:
                case 30:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, PieChartElement.class)) {
            switch (elementType) {
                case 26:
                case 29:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, ContourChartElement.class)) {
            switch (elementType) {
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, ScatterChartElement.class)) {
            switch (elementType) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, StockChart.class)) {
            switch (elementType) {
                case 58:
                case 59:
                case 60:
                case 61:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, Surface3DChartElement.class)) {
            switch (elementType) {
                case 62:
                case 63:
                    break;
                default:
                    throw new BaseException();
            }
        }
        else if (TypeUtils.isInstance(this, SurfaceChartElement2.class)) {
            switch (elementType) {
                case 64:
                case 65:
                    break;
                default:
                    throw new BaseException();
            }
        } else {
            throw new BaseException();
        }

        // elementType is not passed on; it only gates the call. The series comes from the concrete
        // type's getSerAdder(), the same for whichever accepted code was given.
        return this.getSerAdder().create();
    }

    /**
     * The c:shape of the group's 3-D bars (ECMA-376 Part 1, 21.2.2.177), which the series of a
     * c:bar3DChart take unless they give their own; null for the other groups.
     */
    public BarShapeElement getBar3DShapeElement() {
        return null;
    }
}
