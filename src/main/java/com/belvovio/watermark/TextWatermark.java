package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.z;

/**
 Represents a textual watermark, i.e. a watermark which content is set by text string.
*/
public class TextWatermark extends Watermark
{
    /**
     Initializes a new instance of the TextWatermark class with
     the specified text string and font.
    
     @param text The text string of the watermark.
     @param font The font of the text string.
    */
    public TextWatermark(String text, Font font)
    {
        // Defaults are black foreground, empty background and left alignment. Text and font are
        // checked before they are stored.
        ArgumentChecks.notNullOrEmpty("text", text);
        this.text = text;
        ArgumentChecks.notNull("font", font);
        this.font = font;
        Color.getBlack().copyTo(foregroundColor);
        Color.getEmpty().copyTo(backgroundColor);
        textAlignment = (int) TextAlignment.Left;
    }
	
    private String text;
    /**
     Gets or sets the text string of this watermark.
    
    */
    public final String getText()
    {
        return this.text;
    }
    public final void setText(String value)
    {
        ArgumentChecks.notNullOrEmpty("value", value);
        this.text = value;
    }

    private Font font;
    /**
     Gets or sets the font of the watermark.
    
    */
    public final Font getFont()
    {
        return this.font;
    }
    public final void setFont(Font value)
    {
        ArgumentChecks.notNull("value", value);
        this.font = value;
    }

    /**
     Gets or sets the foreground color of the watermark.
    
    */
    private final Color foregroundColor = new Color();
    /**
     * The field is final. The setter below writes into this same instance through copyTo, so
     * references returned here stay tied to the watermark.
     */
    public final Color getForegroundColor()
    {
        return this.foregroundColor;
    }
    /**
     * A null value throws NullPointerException when copyTo is called on it.
     */
    public final void setForegroundColor(Color value)
    {
        value.copyTo(foregroundColor);
    }

    /**
     Gets or sets the background color of the watermark.
    
    */
    private final Color backgroundColor = new Color();
    public final Color getBackgroundColor()
    {
        return this.backgroundColor;
    }
    public final void setBackgroundColor(Color value)
    {
        value.copyTo(backgroundColor);
    }

    /**
     Specifies the horizontal alignment of the text.
    */
    private int textAlignment;
    public final int getTextAlignment()
    {
        return this.textAlignment;
    }

    /**
     * Any int is accepted. Nothing checks it against the TextAlignment constants.
     */
    public final void setTextAlignment(int value)
    {
        this.textAlignment = value;
    }

    /**
     Gets the foreground color with opacity.
    
     @return Color
    */
    final Color getForegroundColorWithOpacity()
    {
        // Combines the stored color with the base opacity on each call. The stored color is not
        // changed.
        return ColorConverter.applyOpacity(getForegroundColor().toInternalColor(), getOpacity());
    }

    /**
     Get background color with opacity.
    
     @return Color
    */
    final Color getBackgroundColorWithOpacity()
    {
        return ColorConverter.applyOpacity(getBackgroundColor().toInternalColor(), getOpacity());
    }

    @Override
    Dimensions createRenderer()
    {
        return Platform.measure(getText(), getFont());
    }
	
    @Override
    Watermark duplicate()
    {
        // The font goes through deepClone instead of being shared. Colors and alignment are copied
        // after copyFrom, so they are set on the copy explicitly.
        TextWatermark watermark = new TextWatermark(getText(), getFont().deepClone());
        Watermark.copyFrom(this, watermark);
        getBackgroundColor().copyTo(watermark.backgroundColor);
        getForegroundColor().copyTo(watermark.foregroundColor);
        watermark.setTextAlignment(getTextAlignment());
        return watermark;
    }
	
    @Override
    boolean isEqualTo(Watermark other)
    {
        TextWatermark mark = TypeUtils.as(other, TextWatermark.class);
        // False for anything that is not a TextWatermark. Text, font, both colors, alignment and
        // the base properties must all agree.
        return mark != null && StringHelper.equals(mark.text, text) && mark.font.isSameAs(font) && mark.backgroundColor.equals(getBackgroundColor().toInternalColor()) && mark.foregroundColor.equals(getForegroundColor().toInternalColor()) && z.equals(TextAlignment.class, mark.getTextAlignment(), TextAlignment.class, getTextAlignment()) && super.isEqualTo(other);
    }
	
    @Override
    ShapeGeometry createLayout(PageLayout textPage)
    {
        return new Platform(this, textPage);
    }
}
