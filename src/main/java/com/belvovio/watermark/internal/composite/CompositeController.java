/*
 * Holds a composite rule and a gamma mode for one Graphics and installs the matching composite on
 * its Graphics2D. Each setter stores its value and reapplies the composite at once, so the
 * Graphics always reflects both current values. The constructor installs the defaults, rule 0 and
 * mode 0, which give plain SrcOver.
 */
package com.belvovio.watermark.internal.composite;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

import java.awt.AlphaComposite;
import java.awt.Composite;

public class CompositeController
{
    private Graphics graphics;
    private int compositeRule = 0;
    private int gammaMode = 0;

    public CompositeController(Graphics graphics)
    {
        this.graphics = graphics;
        updateComposite(compositeRule, gammaMode);
    }

    public int getCompositeRule()
    {
        return compositeRule;
    }

    public void setCompositeRule(int compositeRule)
    {
        this.compositeRule = compositeRule;
        updateComposite(this.compositeRule, gammaMode);
    }

    public int getGammaMode()
    {
        return gammaMode;
    }

    public void setGammaMode(int gammaMode)
    {
        this.gammaMode = gammaMode;
        updateComposite(this.compositeRule, this.gammaMode);
    }

    /**
     * Builds a new Composite on every call; for example, rule 1 with mode 2 installs a
     * GammaComposite wrapping AlphaComposite.Src.
     */
    private void updateComposite(int compositeRule, int gammaMode)
    {
        Composite composite;

        if (usesGamma(gammaMode))
        {
            composite = new GammaComposite(compositeFor(compositeRule));
        }
        else
        {
            composite = compositeFor(compositeRule);
        }

        graphics.getGraphics2D().setComposite(composite);
    }

    // Rule 1 selects Src, any other rule SrcOver
    private Composite compositeFor(int compositeRule)
    {
        return compositeRule == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver;
    }

    // Gamma modes 2 and 3 enable gamma correction
    private boolean usesGamma(int gammaMode)
    {
        return (gammaMode == 3 || gammaMode == 2);
    }
}
