package com.belvovio.watermark.internal.chart.layout;

/**
 * The transition of a slide (p:transition, ECMA-376 Part 1, 19.3.1.50): its type, speed
 * (@spd), advance on click (@advClick) and after a time (@advTm), its sound (p:sndAc: the sound,
 * its name, whether built in, looping) and the slide it belongs to.
 */
interface FormatType08 extends CellCollection
{
    CellCollection getOwner();

    /** The parent of the transition: the slide it belongs to, as getOwner. */
    default CellCollection getParent()
    {
        return getOwner();
    }

    CachedItem getSoundRef();

    void setSoundRef(CachedItem value);

    int getSoundMode();

    void setSoundMode(int value);

    boolean getSoundLoop();

    void setSoundLoop(boolean value);

    boolean getAdvanceOnClick();

    void setAdvanceOnClick(boolean value);

    long getAdvanceAfterTime();

    void setAdvanceAfterTime(long value);

    int getSpeed();

    void setSpeed(int value);

    IntKey getTransition();

    int getType();

    void setType(int value);

    boolean getSoundIsBuiltIn();

    void setSoundIsBuiltIn(boolean value);

    String getSoundName();

    void setSoundName(String value);
}
