package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Defines platform versions.
 */
public class PlatformId implements DeepCloneable {

    private int platformId;
    private Version version;
    private String servicePack;
    private String description;

    /**
     * Initializes a new instance of the PlatformID class with the specified enumeration value
     * and version object.
     *
     * @param platformIdV The enumeration value representing the operating system of the platform.
     * @param value       The operating system's version.
     */
    public PlatformId(int platformIdV, Version value) {
        this(platformIdV, value, null);
    }

    /**
     * Initializes a new instance of the PlatformID class with the specified enumeration value,
     * version object, and version string.
     *
     * @param platformIdV The enumeration value representing the operating system of the platform.
     * @param value       The operating system's version.
     * @param servicePack The operating system's service pack version.
     */
    public PlatformId(int platformIdV, Version value, String servicePack) {
        // Only ids 0 to 8 are accepted; anything else is rejected before any field is set.
        if (platformIdV < 0 || platformIdV > 8)
            throw new ArgumentException("Illegal platform Id");
        if (value == null)
            throw new ArgumentNullException("version");

        this.platformId = platformIdV;
        // The caller's Version reference itself is not stored, only the result of its deepClone.
        this.version = (Version) value.deepClone();
        this.servicePack = servicePack;
    }

    @Override
    public Object deepClone() {
        // The cached description is not carried over; the clone builds its own on the first
        // getDescription call.
        return new PlatformId(platformId, version, servicePack);
    }

    /**
     * The major number of the operating system's version.
     */
    public int getMajorVersion() {
        return version.getMajor();
    }

    /**
     * Gets platform ID.
     */
    public int getPlatformId() {
        return this.platformId;
    }

    /**
     * Gets platform description.
     */
    public String getDescription() {
        // The description is built once and cached; this class has no setters, so the cache cannot
        // go stale here.
        if (this.description == null) {
            String platformName = null;
            // Every platform name ends in a space, so the version can be appended with no
            // separator.
            switch (platformId) {
                case 0:
                    platformName = "Microsoft Win32S ";
                    break;
                case 1:
                    // Versions after 4.0 count as Windows 98: 4.10 gives Windows 98, while 4.0 and
                    // lower give Windows 95.
                    if (version.getMajor() > 4 || (version.getMajor() == 4 && version.getMinor() > 0)) {
                        platformName = "Microsoft Windows 98 ";
                    } else {
                        platformName = "Microsoft Windows 95 ";
                    }
                    break;
                case 2:
                    platformName = "Microsoft Windows NT ";
                    break;
                case 3:
                    platformName = "Microsoft Windows CE ";
                    break;
                case 4:
                case 128:
                    platformName = "Unix ";
                    break;
                case 5:
                    platformName = "XBox ";
                    break;
                case 6:
                    platformName = "Mac OS X ";
                    break;
                case 7:
                    platformName = "Mac OS ";
                    break;
                case 8:
                    platformName = "OS/2 ";
                    break;
                default:
                    platformName = "<unknown> ";
                    break;
            }

            // Without a service pack the whole version string is appended; with one,
            // version.format(2) is followed by a space and the service pack.
            if (StringHelper.isNullOrEmpty(servicePack)) {
                description = platformName + version.toString();
            } else {
                description = platformName + version.format(2) + " " + servicePack;
            }
        }

        return description;
    }

    /**
     * Returns a string that represents the PlatformID.
     *
     * @return A string that represents the PlatformID.
     */
    @Override
    public String toString() {
        return getDescription();
    }
}
