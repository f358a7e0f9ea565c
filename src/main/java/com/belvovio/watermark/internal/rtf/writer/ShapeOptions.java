package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.UriMap;

// Shape options.
public class ShapeOptions extends ChartShapeBase implements FormattedShape {
    // The shape text box.
    private TextBox textBox;
    
    // The visibility flag.
    private boolean visible;
    
    // The shape frame.
    private ShapeFrame frame;
    
    // The unique name.
    private String uniqueName;
    
    // The language code.
    private String lang;
    
    // The text format.
    private TextFormat textFormat;
    
    // The paragraph formatting for the text.
    private ParagraphFormat paragraphFormat;
    
    // Does the shape use rounded corners?
    private boolean roundedCorners;
    
    // The shape style.
    private ShapeStyle style;
    
    // The shape opacity (kept within 1..48).
    private int opacity = 2;
    
    // The position of the title.
    private int titlePosition = Integer.MIN_VALUE;
    
    // The effects.
    private EffectSettings effects;
    
    // The object alignment.
    private ObjectAlignment alignment;
    
    // Should the shape be updated automatically?
    private boolean autoUpdate = true;
    
    // The link to an external graphic.
    private HyperlinkInfo hyperlinks;
    
    // The shape shadow.
    private ShadowSettings shadow;
    
    // 3D/Projection.
    private Transform3D transform;
    
    // The parts keyed by their URI.
    private UriMap customParts;
    
    // 
    // Initializes a new instance of the  class.
    // 
    ShapeOptions(String name) {
    }
    
    // 
    // Creates a deep copy of the current instance.
    // 
    // <returns>The created deep copy of the current instance.</returns>
    @Override
    final ChartShapeBase deepCopy(boolean deep, CopyContext copyContext) {
        // The base class copies the shared state. The fields below are deep-copied only when set,
        // and null fields stay null in the copy.
        ShapeOptions copy = (ShapeOptions)super.deepCopy(deep, copyContext);
        if (textBox != null) {
            // setTextBox makes the copied text box owned by the copy, not by this instance.
            copy.setTextBox(textBox.deepCopy());
        }
        
        if (style != null) {
            copy.style = style.copy();
        }
        
        if (textFormat != null) {
            copy.textFormat = textFormat.deepCopy();
        }
        
        if (paragraphFormat != null) {
            copy.paragraphFormat = paragraphFormat.deepCopy();
        }
        
        if (effects != null) {
            copy.effects = effects.deepCopy();
        }
        
        if (alignment != null) {
            copy.alignment = alignment.deepCopy();
        }
        
        if (hyperlinks != null) {
            copy.hyperlinks = hyperlinks.deepCopy();
        }
        
        if (shadow != null) {
            copy.shadow = shadow.deepCopy();
        }
        
        if (transform != null) {
            copy.transform = transform.deepCopy();
        }
        
        if (customParts != null) {
            // The parts map is rebuilt from copied parts, keyed by each copy's own URI.
            copy.customParts = new UriMap();
            for (UriPart part : (Iterable<UriPart>) customParts.getValues()) {
                UriPart partCopy = part.deepCopy();
                copy.customParts.set(partCopy.getUri(), partCopy);
            }
        }
        
        return copy;
    }
    
    // 
    // Gets the configured shape kind.
    // 
    // <returns>The configured shape kind.</returns>
    @Override
    final int getKind() {
        return 6;
    }
    
    // 
    // Gets or sets the fill object.
    // <value>The created or resolved fill object.</value>
    @Override
    public final Fill getFill() {
        // Reading or writing the fill or line goes through getStyle, so it creates an empty style
        // when none exists.
        return getStyle().getFill();
    }
    
    @Override
    public final void setFill(Fill value) {
        getStyle().setFill(value);
    }
    
    // 
    // Gets or sets the line object.
    // <value>The created or resolved line object.</value>
    @Override
    public final ShapeOutline getLine() {
        return getStyle().getLine();
    }
    
    @Override
    public final void setLine(ShapeOutline value) {
        getStyle().setLine(value);
    }
    
    // 
    // Gets the effect list object.
    // <value>Always <c>null</c>.</value>
    @Override
    public final EffectContainer getEffectList() {
        // The effect list is never exposed here, even when the style holds one.
        return null;
    }
    
    // 
    // Gets the shape text box (<c>null</c> if not present).
    // <value>The shape text box (<c>null</c> if not present).</value>
    final TextBox getTextBox() {
        return textBox;
    }
    
    /**
     * The value must not be null, because its owner is set before it is stored.
     */
    final void setTextBox(TextBox value) {
        value.setOwner(this);
        textBox = value;
    }
    
    // 
    // Gets or sets a value indicating whether this  is visible.
    // <value>
    // <c>true</c> if visible; otherwise, <c>false</c>.
    // </value>
    final boolean isVisible() {
        return visible;
    }
    
    final void setVisible(boolean value) {
        visible = value;
    }
    
    // 
    // Gets or sets the frame.
    // <value>The frame.</value>
    final ShapeFrame getFrame() {
        return frame;
    }
    
    final void setFrame(ShapeFrame value) {
        frame = value;
    }
    
    // 
    // Gets or sets the unique name.
    // <value>The unique name.</value>
    final String getUniqueName() {
        return uniqueName;
    }
    
    final void setUniqueName(String value) {
        uniqueName = value;
    }
    
    // 
    // Gets or sets the language.
    // <value>The language.</value>
    final String getLang() {
        return lang;
    }
    
    final void setLang(String value) {
        lang = value;
    }
    
    // 
    // Gets or sets the shape text format.
    // <value>The shape text format.</value>
    final TextFormat getTextFormat() {
        return textFormat;
    }
    
    final void setTextFormat(TextFormat value) {
        textFormat = value;
    }
    
    // 
    // Gets or sets the shape paragraph formatting.
    // <value>The shape paragraph formatting.</value>
    final ParagraphFormat getParagraphFormat() {
        return paragraphFormat;
    }
    
    final void setParagraphFormat(ParagraphFormat value) {
        paragraphFormat = value;
    }
    
    // 
    // Gets or sets a value indicating whether this  has rounded corners.
    // <value><c>true</c> if rounded corners; otherwise, <c>false</c>.</value>
    final boolean getRoundedCorners() {
        return roundedCorners;
    }
    
    final void setRoundedCorners(boolean value) {
        roundedCorners = value;
    }
    
    // 
    // Gets the style, creating it when missing.
    // <value>The style.</value>
    final ShapeStyle getStyle() {
        // Created on first read, so getStyle never returns null. This also means a plain read
        // makes the style exist in the model.
        if (style == null) {
            style = new ShapeStyle();
        }
        
        return style;
    }
    
    // 
    // Gets or sets the opacity value; values outside 1..48 are ignored.
    // <value>The opacity value.</value>
    final int getOpacity() {
        return opacity;
    }
    
    /**
     * Values outside 1..48 are ignored silently and the previous opacity is kept. The default is
     * 2.
     */
    final void setOpacity(int value) {
        if (value > 0 && value <= 48) {
            opacity = value;
        }
        
    }
    
    // 
    // Gets or sets the title position.
    // <value>The title position.</value>
    final int getTitlePosition() {
        return titlePosition;
    }
    
    final void setTitlePosition(int value) {
        titlePosition = value;
    }
    
    // 
    // Gets the effects, creating them when missing.
    // <value>The effects.</value>
    final EffectSettings getEffects() {
        // Created on first read, so getEffects never returns null.
        if (effects == null) {
            effects = new EffectSettings();
        }
        
        return effects;
    }
    
    // 
    // Gets or sets the object alignment.
    // <value>The object alignment.</value>
    final ObjectAlignment getAlignment() {
        return alignment;
    }
    
    final void setAlignment(ObjectAlignment value) {
        alignment = value;
    }
    
    // 
    // Gets or sets a value indicating whether the shape is updated automatically.
    // <value>A value indicating whether the shape is updated automatically.</value>
    final boolean getAutoUpdate() {
        return autoUpdate;
    }
    
    final void setAutoUpdate(boolean value) {
        autoUpdate = value;
    }
    
    // 
    // Gets or sets the link to an external graphic.
    // <value>The link to an external graphic.</value>
    final HyperlinkInfo getHyperlinks() {
        return hyperlinks;
    }
    
    final void setHyperlinks(HyperlinkInfo value) {
        hyperlinks = value;
    }
    
    // 
    // Gets or sets the shape shadow.
    // <value>The shape shadow.</value>
    final ShadowSettings getShadow() {
        return shadow;
    }
    
    final void setShadow(ShadowSettings value) {
        shadow = value;
    }
    
    // 
    // Gets or sets the shape 3D transform.
    // <value>The shape 3D transform.</value>
    final Transform3D getTransform() {
        return transform;
    }
    
    final void setTransform(Transform3D value) {
        transform = value;
    }
    
    final boolean hasTitlePosition() {
        // Only positive values count as set. The default Integer.MIN_VALUE and zero both mean no
        // position.
        if (titlePosition > 0) {
            return true;
        }
        
        return false;
    }
    
    // Only a top-level shape exposes its alternative text.
    @Override
    public final String getAlternativeText() {
        // For a shape that is not top-level, the name, title and alternative text read as empty
        // strings and their setters do nothing. The aspect-ratio lock likewise reads as false and
        // cannot be set.
        if (getContainer().isTopLevel()) {
            return super.getAlternativeText();
        }
        
        return "";
    }
    
    @Override
    public final void setAlternativeText(String value) {
        if (getContainer().isTopLevel()) {
            super.setAlternativeText(value);
        }
        
    }
    
    @Override
    public final String getTitle() {
        if (getContainer().isTopLevel()) {
            return super.getTitle();
        }
        
        return "";
    }
    
    @Override
    public final String getName() {
        if (getContainer().isTopLevel()) {
            return super.getName();
        }
        
        return "";
    }
    
    @Override
    public final void setName(String value) {
        if (getContainer().isTopLevel()) {
            super.setName(value);
        }
        
    }
    
    @Override
    final boolean getAspectRatioLocked() {
        if (getContainer().isTopLevel()) {
            return super.getAspectRatioLocked();
        }
        
        return false;
    }
    
    @Override
    final void setAspectRatioLocked(boolean value) {
        if (getContainer().isTopLevel()) {
            super.setAspectRatioLocked(value);
        }
        
    }

    private int alternateStyleIndex;

    int getAlternateStyleIndex() {
        return alternateStyleIndex;
    }

    void setAlternateStyleIndex(int value) {
        alternateStyleIndex = value;
    }

    private PlotArea chart;

    PlotArea getChart() {
        return chart;
    }

    void setChart(PlotArea value) {
        chart = value;
    }

    private boolean date1904;

    boolean isDate1904() {
        return date1904;
    }

    void setDate1904(boolean value) {
        date1904 = value;
    }

    /** The colour mapping the chart overrides (c:clrMapOvr). */
    private ChartColorMapping manualLayout;

    ChartColorMapping getManualLayout() {
        return manualLayout;
    }

    void setManualLayout(ChartColorMapping value) {
        manualLayout = value;
    }

    private PivotSource pivotSource;

    PivotSource getPivotSource() {
        return pivotSource;
    }

    void setPivotSource(PivotSource value) {
        pivotSource = value;
    }

    private Protection protection;

    Protection getProtection() {
        return protection;
    }

    void setProtection(Protection value) {
        protection = value;
    }

    private int styleIndex;

    int getStyleIndex() {
        return styleIndex;
    }

    void setStyleIndex(int value) {
        styleIndex = value;
    }

    private PartRelationships relationships;
    private OfficeElement chartStyle;
    private OfficeElement colorStyle;
    private String framePath;

    /** The relationships of the chart part. */
    PartRelationships getRelationships() {
        return relationships;
    }

    void setRelationships(PartRelationships value) {
        relationships = value;
    }

    /** The chart's style part (cs:chartStyle) as read. */
    OfficeElement getChartStyle() {
        return chartStyle;
    }

    void setChartStyle(OfficeElement value) {
        chartStyle = value;
    }

    /** The chart's colour style part (cs:colorStyle) as read. */
    OfficeElement getColorStyle() {
        return colorStyle;
    }

    void setColorStyle(OfficeElement value) {
        colorStyle = value;
    }

    /** Where the chart's external data is where the package holds no part of it (its target). */
    String getFramePath() {
        return framePath;
    }

    void setFramePath(String value) {
        framePath = value;
    }

    private OfficeElement userShapes;

    /** The shapes drawn over the chart (its c:userShapes part) as read. */
    OfficeElement getUserShapes() {
        return userShapes;
    }

    void setUserShapes(OfficeElement value) {
        userShapes = value;
    }
}
