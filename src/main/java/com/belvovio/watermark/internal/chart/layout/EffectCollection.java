/*
 * Declares the operations over an effect container's ordered effects: reading one by position,
 * adding each effect kind, counting, clearing and walking them, all tied to an owning collection.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import java.util.Iterator;

/**
 * The effects of an effect container (a:effectDag, a:cont; ECMA-376 Part 1, 20.1.8.25, 20.1.8.20):
 * the effects it holds, in order, and the adding of each kind of effect, as EffectList gives them.
 */
interface EffectCollection
{
    Effect getEffect(int i);

    /**
     * Each add method takes only the values its effect kind needs when it is created, and returns
     * that kind's own type.
     */
    AlphaBiLevelEffect addAlphaBiLevel(float threshold);

    AlphaCeilingEffect addAlphaCeiling();

    AlphaFloorEffect addAlphaFloor();

    AlphaInvEffect addAlphaInv();

    AlphaModEffect addAlphaMod();

    AlphaModFixElement addAlphaModFix(float amount);

    AlphaReplEffect addAlphaRepl(float amount);

    BiLevelEffect addBiLevel(float threshold);

    BlurElement addBlur(double radius, boolean grow);

    ColorChangeElement addClrChange();

    ColorReplaceElement addClrRepl();

    DuotoneElement addDuotone();

    FillOverlayElement addFillOverlay();

    GrayscaleEffect addGrayscale();

    HslElement addHsl(float hue, float saturation, float luminance);

    LuminanceElement addLum(float brightness, float contrast);

    TintElement addTint(float hue, float amount);

    int size();

    void clear();

    /**
     * Three ways to walk the same effects are declared: a typed enumerator, an untyped one and a
     * plain Iterator.
     */
    IGenericEnumerator<Effect> getEnumerator();

    CellCollection getOwner();

    void copyToTArray(Object[] array, int arrayIndex);

    boolean containsItem(Object item);

    void addItem(Object item);

    IEnumerator getRawEnumerator();

    Iterator iterator();
}
