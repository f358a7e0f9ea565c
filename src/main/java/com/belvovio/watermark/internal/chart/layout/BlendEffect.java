package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * This effect only carries an owner and a blend mode. The image transform passes the source
 * through unchanged, and rendering is delegated to the owner.
 */
class BlendEffect extends Effect implements FormatType31
{
private ColorSpace2 owner;

/** 
 <summary>
 Initializes a new instance of the <see cref="BlendEffect"/> class.
 </summary>
 <param name="owner">The owner.</param>
 <param name="blend">The blend.</param>
*/
BlendEffect(ColorSpace2 owner, int blend)
{
this.owner = owner;
this.blend = blend;
}
/**
 * Field initializers run before the constructor body, so the constructor's blend always replaces
 * this 1.
 */
private int blend = 1;

/** 
 <summary>
 Gets the blend mode.
 </summary>
 <value>The blend.</value>
*/
@Override
public int getBlend()
{
return blend;
}

/** The fill blended over the shape: the resolved fill this effect was made with. */
@Override
public FillFormatInterface getFillFormat()
{
return owner;
}

/** 
 <summary>
 Return inner object
 </summary>
*/
@Override
public EffectOwner getOwner()
{
return owner;
}

@Override
EffectImage transform(EffectImage src)
{
// blend is implemented at other layers
return src;
}
@Override
EffectProvider createRenderer(CellCollection size)
{
// The renderer gets the same owner and blend as this effect.
MapiRecipient t = new MapiRecipient(size);
t.owner.setOwner(owner);
t.blend = blend;
return t;
}
@Override
String describe()
{
return StringHelper.concatAll(super.describe(), EnumBase.getName(BlendMode.class, blend));
}
@Override
void render ( ColorContext context, ShapeListener view )
{
owner.render(context, view);
}
}
