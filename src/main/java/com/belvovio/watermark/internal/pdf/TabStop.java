package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 *           Represents a tab stop with its own settings.
 */
@SuppressWarnings({ "WeakerAccess" })
public class TabStop {

    private static final NameTable descriptor = new NameTable("AlignmentType", "LeaderType", "Position");

    private boolean locked;

    // A value of -1 marks a stop created without a position.
    private float position = -1;

    private int alignmentType;

    private int leaderType = 3;

    /**
     * Initializes a new instance of the {@link TabStop} class.
     * 
     */
    public TabStop() {

        alignmentType = 0;
        leaderType = 3;
    }

    /**
     * Initializes a new instance of the {@link TabStop} class.
     * 
     * @param position
     *              Position of the tab stop.
     * 
     */
    public TabStop(float position) {

        // Alignment and leader keep their field defaults, 0 and 3.
        this.position = position;
    }

    /**
     * Position of the tab stop.
     * 
     */
    public float getPosition() {

        return position;
    }

    public void setPosition(float value) {

        // Once the stop is locked, setters ignore new values without signalling.
        if (!locked) {
            position = value;
        }
    }

    /**
     * Type of a tab leader.
     * 
     */
    public int getLeaderType() {

        return leaderType;
    }

    public void setLeaderType(int value) {

        if (!locked) {
            leaderType = value;
        }
    }

    /**
     * Alignment of a tab.
     * 
     */
    public int getAlignmentType() {

        return alignmentType;
    }

    public void setAlignmentType(int value) {

        if (!locked) {
            alignmentType = value;
        }
    }

    void lock(boolean lock) {

        // Because this is an OR-assignment, lock(false) never unlocks a stop.
        locked |= lock;
    }
}
