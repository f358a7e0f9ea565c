/*
 * Holds an ordered list of image effects with a change counter, and either runs the effects over a
 * bitmap or serializes them to text. Effects enter only as ready-built objects through add or
 * append, because every typed add method throws InvalidOperationException. The generic members
 * addItem, containsItem and copyToTArray cast their arguments and forward to the typed ones.
 * serialize, transform and getVersion each walk the list with its enumerator and dispose it in a
 * finally block when it is Disposable. getVersion folds the versions of the contained effects into
 * the list's own counter, which append and clear advance.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.encoding.TextBuilder;

import java.util.Iterator;

class EffectList implements ColorProperties, EffectCollection {
    /**
     * Backing store in insertion order, supplied by the caller or created empty by the private
     * constructor.
     */
    private final ResizableList<Effect> effects;
    /**
     * Returned by getOwner; left null for EMPTY.
     */
    private CellCollection owner;
    /**
     * The list's own change counter, bumped by append and clear. It is not the full version, which
     * getVersion builds by adding in the effect versions.
     */
    private long version;

    EffectList(CellCollection collection, ResizableList<Effect> resizableList) {
        owner = collection;
        effects = resizableList;
    }

    @Override
    public final Effect getEffect(int i) {
        return effects.get_Item(i);
    }

    @Override
    public final AlphaBiLevelEffect addAlphaBiLevel(float threshold) {
        // Every typed add method in this class throws in the same way, so a caller must build the
        // effect itself and pass it to add. EffectElements.readEffects therefore cannot fill an
        // EffectList.
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaCeilingEffect addAlphaCeiling() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaFloorEffect addAlphaFloor() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaInvEffect addAlphaInv() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaModEffect addAlphaMod() {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaModFixElement addAlphaModFix(float amount) {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaReplEffect addAlphaRepl(float amount) {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final BiLevelEffect addBiLevel(float threshold) {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final BlurElement addBlur(double radius, boolean grow) {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final ColorChangeElement addClrChange() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final ColorReplaceElement addClrRepl() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final DuotoneElement addDuotone() {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final FillOverlayElement addFillOverlay() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final GrayscaleEffect addGrayscale() {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final HslElement addHsl(float hue, float saturation, float luminance) {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final LuminanceElement addLum(float brightness, float contrast) {
        throw new InvalidOperationException("Insetad of calling this method, " + "use void Add(IImageTransformOperation operation) " + "with operation pre-created on wrapper's level");
    }

    @Override
    public final TintElement addTint(float hue, float amount) {
        throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final int size() {
        return effects.size();
    }

    /**
     * Shared instance built by the private constructor, with a null owner and its own empty
     * backing list.
     */
    static final EffectList EMPTY = new EffectList();

    private EffectList() {
        effects = new ResizableList<Effect>();
    }

    public void add(Effect effect) {
        // Goes through append so that the version counter is advanced.
        append(effect);
    }

    final void append(Effect effect) {
        effects.addItem(effect);
        // Advancing the counter after each addition changes getVersion even when the new effect's
        // own version is zero.
        incrementVersion();
    }

    @Override
    public final void clear() {
        // The combined version, including every effect, is captured before the effects are dropped
        // and then advanced. The value after clearing is therefore one more than before, instead
        // of falling back to the bare counter. For example, with a counter of 3 and one effect at
        // version 5, getVersion is 8 before and 9 after.
        version = getVersion();
        incrementVersion();
        effects.clear();
    }

    public boolean contains(Effect item) {
        return this.containsEffect(item);
    }

    final boolean containsEffect(Effect effect) {
        return effects.containsItem(effect);
    }

    public void copyTo(Effect[] array, int arrayIndex) {
        // Copies in list order, starting at arrayIndex in the target array.
        effects.copyToTArray(array, arrayIndex);
    }

    @Override
    public final IGenericEnumerator<Effect> getEnumerator() {
        return effects.getEnumerator();
    }

    final String serialize(ColorContext context, ArrowStyleState state) {
        TextBuilder builder = new TextBuilder();
        Iterator iterator = effects.getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Each effect's text is followed by a semicolon, so two effects give a;b; with a
                // trailing separator, and an empty list gives an empty string. Every element must
                // be an EffectBase or the cast throws.
                builder.append(((EffectBase) iterator.next()).serialize(context, state));
                builder.appendChar(';');
            }
        } finally {
            // Disposing in finally releases the enumerator even when an effect's serialize throws.
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }

    final ImageEncoder transform(ColorContext context, ArrowStyleState state, Bitmap f) {
        EffectImage image = EffectImage.fromBitmap(f);
        // The input bitmap is disposed right after conversion, so the caller must not use it
        // afterwards.
        f.dispose();
        Iterator iterator = effects.getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Each effect receives the image produced by the one before it, in list order.
                // With no effects the converted input is encoded unchanged.
                image = ((EffectBase) iterator.next()).apply(image, context, state);
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return image.toEncoder();
    }

    // Combines the list's own counter with the versions of all contained effects (unsigned 32-bit sum).
    @Override
    public final long getVersion() {
        long v = version;
        Iterator iterator = effects.getEnumerator();
        try {
            while (iterator.hasNext()) {
                // Both terms and the sum are masked to 32 bits, so the total wraps: a running
                // value of 4294967295 plus an effect version of 2 gives 1. With no effects the
                // counter is returned without masking.
                v = (v & 4294967295L) + (((EffectBase) iterator.next()).getVersion() & 4294967295L) & 4294967295L;
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return v;
    }

    private void incrementVersion() {
        ++version;
    }

    @Override
    public final CellCollection getOwner() {
        return owner;
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array must be an Effect[] at run time, or the cast throws ClassCastException.
        copyTo((Effect[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        // A non-Effect item throws ClassCastException instead of returning false.
        return contains((Effect) item);
    }

    @Override
    public void addItem(Object item) {
        // Routed through add, so the version counter moves just as for a direct add.
        add((Effect) item);
    }

    @Override
    public IEnumerator getRawEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        // Both raw accessors return the same typed enumerator, so iteration follows list order.
        return getEnumerator();
    }
}
