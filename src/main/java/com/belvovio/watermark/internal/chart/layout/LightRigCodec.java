/*
 * Translates between a light rig's type and direction codes and a fixed table of attribute entries
 * (keys 722 to 730) plus two flags held in a Property767 segment. readLightRig picks a (type,
 * direction) pair in two steps. It first matches the stored 723 and 724 values, then the 722, 726
 * and 730 values together with the flags. writeLightRig writes the entry set for a pair back into
 * the same segment collection by adding, updating or removing entries and setting both flags.
 * Checked group by group, each pair writeLightRig handles reads back as that same pair, because
 * any entry it removes reads back as readLightRig's default. Pairs outside the table become a
 * marked default on read and produce a warning on write.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property767;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Converts the lightRig light type and direction to and from the legacy attribute entries.
 */
class LightRigCodec {

    /**
     * Always overwrites the rig's type and direction. It resets both to -1, tries the table, and
     * otherwise falls back to type 9, direction 3 with the defaulted mark. A null extension is
     * treated as an empty collection, so every entry takes its default below. slide is used only
     * to reach the load context for a warning.
     */
    static void readLightRig(LightRig lightRig, ModelContext extension, com.belvovio.watermark.internal.chart.layout.Slide2 slide) {
        PathSegmentCollection segments = (extension != null) ? extension.getSegments() : new PathSegmentCollection();

        AttributeEntry ae722 = TypeUtils.safeCast(segments.getSegment(722), AttributeEntry.class);
        AttributeEntry ae723 = TypeUtils.safeCast(segments.getSegment(723), AttributeEntry.class);
        AttributeEntry ae724 = TypeUtils.safeCast(segments.getSegment(724), AttributeEntry.class);
        AttributeEntry ae725 = TypeUtils.safeCast(segments.getSegment(725), AttributeEntry.class);
        AttributeEntry ae726 = TypeUtils.safeCast(segments.getSegment(726), AttributeEntry.class);
        AttributeEntry ae730 = TypeUtils.safeCast(segments.getSegment(730), AttributeEntry.class);

        // A missing flags segment is replaced by a fresh Property767, so the flag tests read
        // that object's initial state.
        Property767 lightRigFlags = TypeUtils.coalesce(
                TypeUtils.safeCast(segments.getSegment(767), Property767.class),
                new Property767());

        // Defaults for absent entries. Each entry is null-checked below, so a missing one keeps
        // these values. The 722/726/730 defaults (20000, 38000, 38000) equal the first inner
        // pattern. The 723/724 defaults (50000, 0) select the outer group that tests 723 == 50000
        // and 724 == 0. With no extension at all, the result is type 11, direction 5 if the fresh
        // flags report primary set and secondary clear. Otherwise it is the fallback. Entry 725
        // has no default because only its presence is checked.
        long value722 = 20000;
        long value723 = 50000;
        long value724 = 0;
        long value726 = 38000;
        long value730 = 38000;
        if (ae722 != null) value722 = ae722.getValue();
        if (ae723 != null) value723 = ae723.getValue();
        if (ae724 != null) value724 = ae724.getValue();
        if (ae726 != null) value726 = ae726.getValue();
        if (ae730 != null) value730 = ae730.getValue();
        // These two flags are the last key of each inner pattern. The first two patterns need the
        // primary flag alone. The third needs both flags, so a rig with flag2 set can only match
        // that third pattern.
        boolean flag = lightRigFlags.hasPrimaryLight();
        boolean flag2 = lightRigFlags.hasSecondaryLight();

        // -1 marks "no row matched" for the check after the table. Without this reset, values
        // already on lightRig would survive a non-matching read and skip the fallback.
        lightRig.setLightType(-1);
        lightRig.setDirection(-1);

        // Outer branches select on the (723, 724) pair and inner ones on (722, 726, 730) plus
        // flags. Masking with 0xffffffffL compares only the low 32 bits. So a 723 stored as -50000
        // passes this test, because -50000 & 0xffffffffL is 4294917296, as does 4294917296 itself.
        // Comparisons written without the mask, such as value724 == 0L or value723 == 50000L, need
        // the exact long value.
        if (((value723 & 0xffffffffL) == 4294917296L) && ((value724 & 0xffffffffL) == 4294917296L)) {
            // The inner patterns are told apart by their 722 value (20000, 10000 or 4000), so at
            // most one can match. If none does, type and direction stay -1 and the fallback
            // applies. Example: 723 and 724 both 4294917296, with 722, 726 and 730 absent and only
            // the primary flag set, gives type 10, direction 1.
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(10);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(18);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(14);
                lightRig.setDirection(1);
            }
        } else if (((value723 & 0xffffffffL) == 4294917296L) && value724 == 0L) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(11);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(19);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(15);
                lightRig.setDirection(1);
            }
        } else if (((value723 & 0xffffffffL) == 4294917296L) && ((value724 & 0xffffffffL) == 50000L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(12);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(20);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(16);
                lightRig.setDirection(1);
            }
        } else if (((value723 & 0xffffffffL) == 0L) && ((value724 & 0xffffffffL) == 4294917296L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(11);
                lightRig.setDirection(3);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(19);
                lightRig.setDirection(3);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(15);
                lightRig.setDirection(3);
            }
        } else if (((value723 & 0xffffffffL) == 0L) && ((value724 & 0xffffffffL) == 50000L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(11);
                lightRig.setDirection(7);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(19);
                lightRig.setDirection(7);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(15);
                lightRig.setDirection(7);
            }
        } else if ((value723 == 50000L) && ((value724 & 0xffffffffL) == 4294917296L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(12);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(20);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(16);
                lightRig.setDirection(5);
            }
        } else if ((value723 == 50000L) && (value724 == 0L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(11);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(19);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(15);
                lightRig.setDirection(5);
            }
        } else if ((value723 == 50000L) && ((value724 & 0xffffffffL) == 50000L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(10);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(18);
                lightRig.setDirection(5);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(14);
                lightRig.setDirection(5);
            }
        } else if (((value723 & 0xffffffffL) == 0L) && (value724 == 0L)) {
            if (value722 == 20000L && value726 == 38000L && value730 == 38000L && flag && !flag2) {
                lightRig.setLightType(9);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 10000L) && ((value726 & 0xffffffffL) == 44000L) && ((value730 & 0xffffffffL) == 24000L) && flag && !flag2) {
                lightRig.setLightType(17);
                lightRig.setDirection(1);
            } else if (((value722 & 0xffffffffL) == 4000L) && ((value726 & 0xffffffffL) == 52000L) && ((value730 & 0xffffffffL) == 14000L) && flag && flag2) {
                lightRig.setLightType(13);
                lightRig.setDirection(1);
            }
        }

        // Unrecognized combinations fall back to a default and are marked as such
        if (lightRig.getLightType() == -1 || lightRig.getDirection() == -1) {
            // No table row produces type 9 with direction 3, so this pair plus the defaulted mark
            // identifies a fallback. writeLightRig uses that to skip both writing and its warning.
            // The cast requires lightRig to be a LegacyLightRig whenever no row matched.
            lightRig.setLightType(9);
            lightRig.setDirection(3);
            ((LegacyLightRig) lightRig).setDefaulted(true);
        }

        // Only the presence of entry 725 is checked. Its value is not read and does not affect the
        // chosen type or direction. Its presence adds a warning with level 3 to the slide's load
        // context.
        if (ae725 != null) {
            slide.getLoadContext().addWarning("Deserialization of the Style3Dc3DKeyZ is not imlemented yet.", 3);
        }

        // entries 727, 728, 729 are read but not stored in this code path
        AttributeEntry _ae727 = TypeUtils.safeCast(segments.getSegment(727), AttributeEntry.class);
        AttributeEntry _ae728 = TypeUtils.safeCast(segments.getSegment(728), AttributeEntry.class);
        AttributeEntry _ae729 = TypeUtils.safeCast(segments.getSegment(729), AttributeEntry.class);
    }

    /**
     * Mutates the extension's segment collection in place to hold the entry set for the rig's
     * pair. extension is dereferenced before any check, so it must be non-null even when the type
     * is -1.
     */
    static void writeLightRig(LightRig lightRig, ModelContext extension, ConversionContext context) {
        PathSegmentCollection segments = extension.getSegments();

        // Type -1 means there is nothing to write. Entries and flags are left untouched, and no
        // warning is issued, including the rotation warning at the end.
        if (lightRig.getLightType() == -1) {
            return;
        }

        // Unlike readLightRig, no default is substituted here. Every matched branch calls the
        // setters on this value, so segment 767 must hold a Property767 for those combinations.
        Property767 lightRigFlags = TypeUtils.safeCast(segments.getSegment(767), Property767.class);

        // Each branch sets every entry readLightRig matches on, either writing a value or removing
        // the entry when the needed value equals readLightRig's default. Removal works because a
        // missing entry reads back as that default. Example: type 10, direction 1 removes 722, 726
        // and 730, which read back as 20000, 38000 and 38000, the first inner pattern. Masking
        // these constants with 0xffffffffL leaves them unchanged, since each already fits in 32
        // unsigned bits.
        if (lightRig.getLightType() == 10 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            // 727 and 728 are written by these branches, but readLightRig's matching does not
            // consult them. Groups with 723 = 4294917296 put 50000 in 727 and remove 728.
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 18 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 14 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            // Both flags set, matching the only read pattern that accepts flag2, together with the
            // 4000/52000/14000 values.
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            // 724 is removed rather than written as 0. Its read default is 0, which is what the
            // (4294917296, 0) read group requires.
            segments.removeSegment(724);
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 12 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 20 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 16 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(50000L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 3) {
            // 723 is written explicitly as 0 because removing it would read back as the 50000
            // default and select a direction 5 group instead.
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            // Direction 3 writes 727 = 0 and 728 = 50000. Direction 7 below keeps 727 = 0 but puts
            // 4294917296 in 728. Neither entry changes how readLightRig classifies the rig.
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(50000L) & 0xffffffffL));
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 3) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 3) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 7) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            // 724 = 50000 with 723 = 0 is what separates direction 7 from direction 3 on read. The
            // type codes 11, 19 and 15 are shared by both directions.
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(4294917296L) & 0xffffffffL));
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 7) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 7) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(728,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 12 && lightRig.getDirection() == 5) {
            // Direction 5 groups remove 723 so it reads back as the 50000 default. They also drop
            // 727 and 728 entirely.
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 20 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 16 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(4294917296L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 11 && lightRig.getDirection() == 5) {
            // Type 11 with direction 5 is the all-defaults case. Every table entry is removed and
            // only the flags carry information, so reading it back depends solely on primary being
            // set and secondary clear.
            segments.removeSegment(723);
            segments.removeSegment(724);
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 19 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 15 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 10 && lightRig.getDirection() == 5) {
            // 724 = 50000 with 723 absent reads back through the (50000, 50000) group, giving type
            // 10, 18 or 14 with direction 5.
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 18 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 14 && lightRig.getDirection() == 5) {
            segments.removeSegment(723);
            segments.addOrUpdate(new AttributeEntry(724,(50000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.removeSegment(727);
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() == 9 && lightRig.getDirection() == 1) {
            // 723 = 0 with 724 removed reads back through the (0, 0) group. That group alone
            // yields types 9, 17 and 13.
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.removeSegment(724);
            segments.removeSegment(722);
            segments.removeSegment(726);
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.removeSegment(730);
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 17 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(10000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(44000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(24000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(false);
        } else if (lightRig.getLightType() == 13 && lightRig.getDirection() == 1) {
            segments.addOrUpdate(new AttributeEntry(723,(0L) & 0xffffffffL));
            segments.removeSegment(724);
            segments.addOrUpdate(new AttributeEntry(722,(4000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(726,(52000L) & 0xffffffffL));
            segments.addOrUpdate(new AttributeEntry(727,(0L) & 0xffffffffL));
            segments.removeSegment(728);
            segments.addOrUpdate(new AttributeEntry(730,(14000L) & 0xffffffffL));
            lightRigFlags.setPrimaryLight(true);
            lightRigFlags.setSecondaryLight(true);
        } else if (lightRig.getLightType() != 9 || lightRig.getDirection() != 3 || !((LegacyLightRig) lightRig).isDefaulted()) {
            context.addWarning(StringHelper.concat("Serialization of the non-Legacy combinations of lightRig.LightType and ", "lightRig.Direction into metroBlob is not imlemented yet."), 3);
        }

        // Rotation is checked apart from the table and runs for every type except -1. getRotation
        // must return at least three elements. A nonzero component only adds a level-3 warning to
        // the conversion context, and nothing is written for it.
        float[] rotation = lightRig.getRotation();
        if (rotation[0] != 0.0f || rotation[1] != 0.0f || rotation[2] != 0.0f) {
            context.addWarning("Serialization of the lightRig Rotation is not imlemented yet.", 3);
        }
    }
}
