package com.belvovio.watermark;

import com.belvovio.watermark.internal.dotnet.ms.system.Nullable;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 Finds text with specific formatting.
*/
public class TextFormattingSearchCriteria extends SearchCriteria
{
    /**
     Gets or sets the desired foreground color range.
     The default value is <b>null</b>, meaning "any color".
    
    */
    private ColorRange foregroundColorRange;
    public final ColorRange getForegroundColorRange()
    {
        return this.foregroundColorRange;
    }
    public final void setForegroundColorRange(ColorRange value)
    {
        this.foregroundColorRange = value;
    }

    /**
     Gets or sets the desired background color range.
     The default value is <b>null</b>, meaning "any color".
    
    */
    private ColorRange backgroundColorRange;
    public final ColorRange getBackgroundColorRange()
    {
        return this.backgroundColorRange;
    }
    public final void setBackgroundColorRange(ColorRange value)
    {
        this.backgroundColorRange = value;
    }

    /**
     Gets or sets the desired font family name.
     The default value is <b>null</b>, meaning "any font".
    
    */
    private String fontName;
    public final String getFontName()
    {
        return this.fontName;
    }
    public final void setFontName(String value)
    {
        this.fontName = value;
    }

    private float minFontSize;
    /**
     Gets the minimum desired font size value.
     The default value is <b>0.0f</b>, meaning "no lower bound".
    */
    public final float getMinFontSize()
    {
        return this.minFontSize;
    }

    public final void setMinFontSize(float value)
    {
        // Zero is allowed and means no lower bound. Negative values are rejected.
        ArgumentChecks.greaterThanOrEqual("value", value, 0.0);
        this.minFontSize = value;
    }

    private float maxFontSize;
    /**
     Gets the maximum desired font size value.
     The default value is <b>Float.MAX_VALUE</b>, meaning "no upper bound".
    */
    public final float getMaxFontSize()
    {
        return this.maxFontSize;
    }

    public final void setMaxFontSize(float value)
    {
        // Must be strictly positive. Nothing checks it against minFontSize, so a minimum above the
        // maximum makes every size fail.
        ArgumentChecks.greaterThan("value", value, 0.0);
        this.maxFontSize = value;
    }

    private Nullable<Boolean> fontBold;
    /**
     Gets the desired font boldness.
     The default value is <b>null</b>, meaning "any".
    */
    public final Boolean getFontBold()
    {
        // An empty holder returns null, meaning the flag is not checked.
        return this.fontBold.getValueOrDefault((Boolean) null);
    }

    public final void setFontBold(Boolean value)
    {
        // Null stores an empty holder, not a null field, so getFontBold and matches can call it
        // without a null check.
        this.fontBold = value != null ? new Nullable<>(value) : new Nullable<>();
    }

    private Nullable<Boolean> fontItalic;
    /**
     Gets the desired font italicity.
     The default value is <b>null</b>, meaning "any".
    */
    public final Boolean getFontItalic()
    {
        return this.fontItalic.getValueOrDefault((Boolean) null);
    }

    public final void setFontItalic(Boolean value)
    {
        this.fontItalic = value != null ? new Nullable<>(value) : new Nullable<>();
    }

    private Nullable<Boolean> fontUnderline;
    /**
     Gets the desired font underline.
     The default value is <b>null</b>, meaning "any".
    */
    public final Boolean getFontUnderline()
    {
        return this.fontUnderline.getValueOrDefault((Boolean) null);
    }

    public final void setFontUnderline(Boolean value)
    {
        this.fontUnderline = value != null ? new Nullable<>(value) : new Nullable<>();
    }

    private Nullable<Boolean> fontStrikeout;
    /**
     Gets the desired font strikeout.
     The default value is <b>null</b>, meaning "any".
    */
    public final Boolean getFontStrikeout()
    {
        return this.fontStrikeout.getValueOrDefault((Boolean) null);
    }

    public final void setFontStrikeout(Boolean value)
    {
        this.fontStrikeout = value != null ? new Nullable<>(value) : new Nullable<>();
    }
	
    /**
     Initializes a new TextFormattingSearchCriteria instance.
    */
    public TextFormattingSearchCriteria()
    {
        setForegroundColorRange((ColorRange)null);
        setBackgroundColorRange((ColorRange)null);
        setFontName((String)null);
        setMinFontSize(0f);
        setMaxFontSize(Float.MAX_VALUE);
        setFontBold((Boolean)null);
        setFontItalic((Boolean)null);
        setFontUnderline((Boolean)null);
        setFontStrikeout((Boolean)null);
    }
	
    @Override
    boolean matches(PossibleWatermark possibleWatermark)
    {
        // Matches as soon as one fragment meets every set condition. Conditions left unset are
        // skipped. No fragments means no match.
        for (FormattedTextFragment fff : possibleWatermark.getFormattedTextFragments())
        {
            if (getForegroundColorRange() != null && !getForegroundColorRange().contains(fff.getForegroundColor().toInternalColor()))
            {
                continue;
            }
            if (getBackgroundColorRange() != null && !getBackgroundColorRange().contains(fff.getBackgroundColor().toInternalColor()))
            {
                continue;
            }
            // A null or empty font name accepts any family.
            if (!(StringHelper.isNullOrEmpty(getFontName()) || StringHelper.equals(fff.getFont().getFamilyName(), getFontName())))
            {
                continue;
            }
            // Both bounds are inclusive. With the defaults 0 and Float.MAX_VALUE, any non-negative
            // size passes.
            if (!(fff.getFont().getSize() >= getMinFontSize() && fff.getFont().getSize() <= getMaxFontSize()))
            {
                continue;
            }
            if (fontBold.hasValue() && fff.getFont().getBold() != fontBold.getValue().booleanValue())
            {
                continue;
            }
            if (fontItalic.hasValue() && fff.getFont().getItalic() != fontItalic.getValue().booleanValue())
            {
                continue;
            }
            if (fontUnderline.hasValue() && fff.getFont().getUnderline() != fontUnderline.getValue().booleanValue())
            {
                continue;
            }
            if (fontStrikeout.hasValue() && fff.getFont().getStrikeout() != fontStrikeout.getValue().booleanValue())
            {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    void accept(SearchCriteriaVisitor visitor)
    {
        visitor.visit(this);
    }
}
