/*
 * Holds one slide's transition settings: the transition kind as an IntKey object, click and timed
 * advance, speed, and an optional sound with its mode, loop and built-in flags. The constructor
 * creates a plain IntKey 0, a TimingSettings that keeps a reference back to this object, and a
 * TransitionOptions, and those last two stay for the object's whole life. setType replaces the
 * transition object with one built for the chosen kind, usually also resetting speed and duration,
 * and always ends by refreshing the timing settings. equals compares two transitions field by
 * field through equalsSettings.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public class SlideTransition implements CellCollection, FormatType08
{
    /**
     * Replaced wholesale by setType; getType reads its value field, and settings particular to a
     * kind, such as direction, live on this object.
     */
    IntKey transitionType;
    boolean advanceOnClick = true;
    /**
     * speed, advanceAfterTime and soundMode are package fields written directly by setType and
     * others; soundMode starts at -1 until set.
     */
    int speed = 0;
    long advanceAfterTime = 0;
    /**
     * Null means no sound; equalsSettings then requires the other transition to have none too.
     */
    AudioContent soundRef;
    private SlideBase owner;
    private boolean soundIsBuiltIn;
    private boolean soundLoop;
    int soundMode = -1;
    @Override
    public CellCollection getOwner()
    {
        return this.owner;
    }

    /**
     * Final and linked back to this object in the constructor, so setType edits durations on the
     * same TimingSettings instead of swapping it.
     */
    private final TimingSettings timingSettings;
    private final TransitionOptions transitionOptions;

    SlideTransition(SlideBase owner)
    {
        this.owner = owner;
        this.transitionType = new IntKey((int)0);
        this.timingSettings = new TimingSettings(this);
        this.transitionOptions = new TransitionOptions();

    }

    TimingSettings getTimingSettings()
    {
        return timingSettings;
    }

    TransitionOptions getTransitionOptions()
    {
        return transitionOptions;
    }

    @Override
    public CachedItem getSoundRef()
    {
        return soundRef;
    }

    @Override
    public void setSoundRef(CachedItem value)
    {
        // The cast accepts only AudioContent, so any other CachedItem throws ClassCastException;
        // null clears the sound, after which getSoundName and setSoundName throw.
        soundRef = (AudioContent) value;

    }

    @Override
    public int getSoundMode()
    {
        return soundMode;
    }

    @Override
    public void setSoundMode(int value)
    {
        soundMode = value;
    }

    @Override
    public boolean getSoundLoop()
    {
        return soundLoop;
    }

    @Override
    public void setSoundLoop(boolean value)
    {
        soundLoop = value;
    }

    @Override
    public boolean getAdvanceOnClick()
    {
        return advanceOnClick;
    }

    @Override
    public void setAdvanceOnClick(boolean value)
    {
        advanceOnClick = value;
    }

    @Override
    public long getAdvanceAfterTime()
    {
        return advanceAfterTime;
    }

    @Override
    public void setAdvanceAfterTime(long value)
    {
        advanceAfterTime = value;
    }

    @Override
    public int getSpeed()
    {
        return speed;
    }

    @Override
    public void setSpeed(int value)
    {
        speed = value;
    }

    @Override
    public IntKey getTransition()
    {
        return transitionType;
    }

    @Override
    public int getType()
    {
        return transitionType.value;
    }

    @Override
    public void setType(int value)
    {
        // Each case builds a fresh transition object, so a direction or pattern set on the
        // previous one is dropped. The cast-and-set lines apply a starting direction, orientation
        // or pattern for that kind. Example: setType(13) makes a LinearDirection, sets speed 2,
        // duration "1000" and direction 1, then refresh runs.
        switch (value)
        {
            // Case 0 restores the plain IntKey 0 the constructor made and leaves speed and
            // duration as they were.
            case 0:
                transitionType = new IntKey((int)0);
                break;

            case 1:
                transitionType = new DirectionalTransition(value);
                speed = 2;
                timingSettings.setDuration("1600");
                ((DirectionalTransition)transitionType).setDirection((byte)1);
                break;

            // Builds a DirectionalTransition like case 1 but sets no direction on it.
            case 2:
                transitionType = new DirectionalTransition(value);
                speed = 2;
                timingSettings.setDuration("2500");
                break;

            case 3:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("800");
                break;

            // Cases 4, 10 and 14 set only the transition object; speed and duration keep whatever
            // the previous type or caller left.
            case 4:
                transitionType = new DirectionalTransition(value);
                break;

            case 5:
                transitionType = new StyledTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            // Cases 6 and 9 are the only ones that set speed below 2, to 0 and 1, with the short
            // durations "100" and "700".
            case 6:
                transitionType = new XmlWriter4(value);
                speed = 0;
                timingSettings.setDuration("100");
                break;

            case 7:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("800");
                break;

            case 8:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("1200");
                break;

            case 9:
                transitionType = new XmlWriter4(value);
                speed = 1;
                timingSettings.setDuration("700");
                break;

            case 10:
                transitionType = new PlainTransition(value);
                break;

            case 11:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 12:
                transitionType = new StyledTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 13:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1000");
                ((LinearDirection)transitionType).setDirection(1);
                break;

            case 14:
                transitionType = new PlainTransition(value);
                break;

            case 15:
                transitionType = new DirectionalTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                ((DirectionalTransition)transitionType).setDirection((byte)1);
                break;

            case 16:
                // OrientedTransition is used only here, and it gets an orientation rather than a
                // direction.
                transitionType = new OrientedTransition(value);
                speed = 2;
                timingSettings.setDuration("1500");
                ((OrientedTransition)transitionType).setOrientation((byte)1);
                break;

            case 17:
                transitionType = new AlternateTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 18:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 19:
                transitionType = new SpokeSettings(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            // Unlike cases 13, 22 and 36, cases 20 and 27 to 30 build a LinearDirection without
            // setting a direction, so it keeps whatever that class starts with.
            case 20:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 21:
                // Case 21 leaves the ShapeTransition direction unset, while case 38 sets it to 0.
                transitionType = new ShapeTransition(value);
                speed = 2;
                timingSettings.setDuration("1200");
                break;

            case 22:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("4000");
                ((LinearDirection)transitionType).setDirection(3);
                break;

            // WipeTransition kinds start with direction 1 here and in cases 24, 47, 54 and 55, and
            // with 0 in cases 33 to 35, 44, 45 and 51 to 53.
            case 23:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1100");
                ((WipeTransition)transitionType).setDirection(1);
                break;

            case 24:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1200");
                ((WipeTransition)transitionType).setDirection(1);
                break;

            // BevelFormat here, AlternateTransition in case 17, PushTransition in 39,
            // PatternDirection in 41 and ExtrusionFormat in 42 each appear in a single case.
            case 25:
                transitionType = new BevelFormat(value);
                speed = 2;
                timingSettings.setDuration("1400");
                break;

            case 26:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("4400");
                break;

            case 27:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1200");
                break;

            case 28:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1600");
                break;

            case 29:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("2000");
                break;

            case 30:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1600");
                break;

            case 31:
                transitionType = new DirectionalTransition(value);
                speed = 2;
                timingSettings.setDuration("1400");
                ((DirectionalTransition)transitionType).setDirection((byte)1);
                break;

            case 32:
                transitionType = new DirectionalTransition(value);
                speed = 2;
                timingSettings.setDuration("1500");
                ((DirectionalTransition)transitionType).setDirection((byte)1);
                break;

            case 33:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 34:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1600");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 35:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1600");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 36:
                transitionType = new LinearDirection(value);
                speed = 2;
                timingSettings.setDuration("1300");
                ((LinearDirection)transitionType).setDirection(1);
                break;

            // The only kind that sets both a direction and a pattern on its object.
            case 37:
                transitionType = new PatternFill(value);
                speed = 2;
                timingSettings.setDuration("3900");
                ((PatternFill)transitionType).setDirection(0);
                ((PatternFill)transitionType).setPattern(1);
                break;

            case 38:
                transitionType = new ShapeTransition(value);
                speed = 2;
                timingSettings.setDuration("900");
                ((ShapeTransition)transitionType).setDirection(0);
                break;

            case 39:
                transitionType = new PushTransition(value);
                speed = 2;
                timingSettings.setDuration("800");
                ((PushTransition)transitionType).setDirection(0);
                break;

            case 40:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 41:
                transitionType = new PatternDirection(value);
                speed = 2;
                timingSettings.setDuration("3000");
                break;

            case 42:
                transitionType = new ExtrusionFormat(value);
                speed = 2;
                timingSettings.setDuration("3400");
                ((ExtrusionFormat)transitionType).setDirection(1);
                break;

            case 43:
                transitionType = new SpokeSettings(value);
                speed = 2;
                timingSettings.setDuration("1000");
                break;

            case 44:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 45:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            // Sets the longest duration text in the table, "6000".
            case 46:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("6000");
                break;

            case 47:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                ((WipeTransition)transitionType).setDirection(1);
                break;

            case 48:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                break;

            case 49:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                break;

            case 50:
                transitionType = new PlainTransition(value);
                speed = 2;
                timingSettings.setDuration("2000");
                break;

            case 51:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1250");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 52:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1250");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 53:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1250");
                ((WipeTransition)transitionType).setDirection(0);
                break;

            case 54:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("1250");
                ((WipeTransition)transitionType).setDirection(1);
                break;

            case 55:
                transitionType = new WipeTransition(value);
                speed = 2;
                timingSettings.setDuration("3250");
                ((WipeTransition)transitionType).setDirection(1);
                break;

        }

        // Runs for every value, including one that no case matches; such a value changes nothing
        // before this call, so the old transition object stays.
        this.getTimingSettings().refresh();
    }

    @Override
    public boolean getSoundIsBuiltIn()
    {
        return soundIsBuiltIn;
    }

    @Override
    public void setSoundIsBuiltIn(boolean value)
    {
        soundIsBuiltIn = value;
    }

    @Override
    public String getSoundName()
    {
        // Both name accessors need soundRef assigned first, because the name is kept on the
        // sound's attributes.
        if (soundRef == null)
        {
            throw new PresentationOperationException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }

        return soundRef.getAttributes().getName();
    }

    @Override
    public void setSoundName(String value)
    {
        if (soundRef == null)
        {
            throw new PresentationOperationException("Sound property is not assigned. Sound property must be assigned to use the SoundName property.");
        }

        soundRef.getAttributes().setName(value);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Objects that fail the type check return false, so equalsSettings only ever receives a
        // SlideTransition from here.
        if(TypeUtils.isOfType(obj, SlideTransition.class))
        {
            return this.equalsSettings((FormatType08)obj);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same hash, which agrees with equals for any pair it calls
        // equal but puts all transitions in one hash bucket.
        return 23454;
    }

    /**
     * Compares every stored setting except owner, so transitions on different slides can be equal.
     */
    boolean equalsSettings(FormatType08 v)
    {
        if (v == null)
            return false;
        // The cast requires v to be a SlideTransition; any other FormatType08 implementation
        // throws ClassCastException.
        SlideTransition other = (SlideTransition)v;

        // True when exactly one side has a sound; past this, soundRef is null on both sides or set
        // on both, so the size test below can read other.soundRef.
        if (this.soundRef == null ^ other.soundRef == null)
            return false;

        // Sounds count as equal when their cached sizes match after toUInt32, and their content is
        // not compared here; timing and options use their own isEqualTo, and the transition object
        // uses equalsKey.
        return this.transitionType.equalsKey(other.transitionType) &&
                this.advanceOnClick == other.advanceOnClick &&
                this.speed == other.speed &&
                TypeUtils.toUInt32(this.advanceAfterTime, 10) == TypeUtils.toUInt32(other.advanceAfterTime, 10) &&
                (this.soundRef == null || TypeUtils.toUInt32(this.soundRef.getCachedSize(), 10) == TypeUtils.toUInt32(other.soundRef.getCachedSize(), 10)) &&
                this.soundIsBuiltIn == other.soundIsBuiltIn &&
                this.soundLoop == other.soundLoop &&
                this.soundMode == other.soundMode &&
                this.timingSettings.isEqualTo(other.timingSettings) &&
                this.transitionOptions.isEqualTo(other.transitionOptions);
    }
}
