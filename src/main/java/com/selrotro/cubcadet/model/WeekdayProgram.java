/*
 * Holds one weekday's program: location, start time, duration and an active flag. Unset values are
 * kept internally as -1, while the setters accept and the getters return the all-ones sentinels
 * 0xFFFF for start time and 0xFF for duration, so those values round-trip between both forms.
 * Location converts between its enum and numeric codes, and the day is kept as an ordinal that is
 * resolved through the cached Weekday array.
 */
package com.selrotro.cubcadet.model;

public class WeekdayProgram {
    public enum Location {
        BASE,
        EP1,
        EP2,
        UNDEFINED;

        public int getOrdinal() {
            // UNDEFINED is encoded as 0xFF, the same code that setLocation(int) treats as not set;
            // the other constants use their ordinals 0 to 2.
            return this.equals(UNDEFINED) ? 0xFF : this.ordinal();
        }

        public static Location getByOrdinal(int ordinal) {
            Location result;

            switch(ordinal) {
                case 0:
                    result = BASE;
                    break;

                case 1:
                    result = EP1;
                    break;

                case 2:
                    result = EP2;
                    break;

                // Every other code, including -1 and 0xFF, maps to UNDEFINED.
                default:
                    result = UNDEFINED;
                    break;
            }

            return result;
        }
    }

    public enum Weekday {
        // order matters!
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

        /**
         * These constants equal the declared ordinals, so they must change along with the enum
         * order.
         */
        public static final int oridalMONDAY = 0;
        public static final int oridalTUESDAY = 1;
        public static final int oridalWEDNESDAY = 2;
        public static final int oridalTHURSDAY = 3;
        public static final int oridalFRIDAY = 4;
        public static final int oridalSATURDAY = 5;
        public static final int oridalSUNDAY = 6;

        /**
         * Cached copy of values() that getDay uses to map a stored ordinal back to a day.
         */
        public static final Weekday[] VALUES = Weekday.values();
    }

    private static final int START_TIME_NOT_SET = 0xFFFF;
    private static final int DURATION_NOT_SET = 0xFF;
    private static final int LOCATION_NOT_SET = 0xFF;

    private int ordinal;
    /**
     * -1 means not set for where, startTime and duration.
     */
    private int where = -1;
    private int startTime = -1;
    private int duration = -1;
    private boolean isActive;

    public WeekdayProgram(Weekday day) {
        ordinal = day.ordinal();
    }

    public Weekday getDay() {
        return Weekday.VALUES[ordinal];
    }

    public void setLocation(int where) {
        // Codes of 0xFF and above become -1; codes 3 to 254 are stored as given but read back as
        // UNDEFINED.
        if(where >= LOCATION_NOT_SET) {
            this.where = -1;
        } else {
            this.where = where;
        }
    }

    public void setLocation(Location location) {
        setLocation(location.getOrdinal());
    }

    public Location getLocation() {
        return Location.getByOrdinal(where);
    }

    public void setStartTime(int startTime) {
        if(startTime >= START_TIME_NOT_SET) {
            this.startTime = -1;
        } else {
            this.startTime = startTime;
        }
    }

    public int getStartTime() {
        // Example: after setStartTime(0xFFFF) the field holds -1, and this returns 0xFFFF again.
        return startTime < 0 ? START_TIME_NOT_SET : startTime;
    }

    public void setDuration(int duration) {
        // Same scheme as the start time, with 0xFF as the sentinel.
        if(duration >= DURATION_NOT_SET) {
            this.duration = -1;
        } else {
            this.duration = duration;
        }
    }

    public int getDuration() {
        return duration < 0 ? DURATION_NOT_SET : duration;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }
}
