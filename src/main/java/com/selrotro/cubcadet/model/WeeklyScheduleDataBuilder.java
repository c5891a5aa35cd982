/*
 * Collects per-day programs, a status and two EP flags, and assembles them by hand into a JSON
 * object string. Callers chain the setters, add the seven days from Monday-first arrays, and then
 * call build. build does not reset the builder, so later adds append to the same list.
 */
package com.selrotro.cubcadet.model;

import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.FRIDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.MONDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.SATURDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.SUNDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.THURSDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.TUESDAY;
import static com.selrotro.cubcadet.model.WeekdayProgram.Weekday.WEDNESDAY;

import com.google.gson.Gson;

import java.util.ArrayList;

public class WeeklyScheduleDataBuilder {
    private Gson gson;
    private int status;
    private boolean isEP1Defined;
    private boolean isEP2Defined;
    private ArrayList<WeekdayProgram> weeklySchedule;

    public WeeklyScheduleDataBuilder() {
        gson = new Gson();
        // Status 1 is the default; setError switches it to 0 in the output.
        status = 1;
        isEP1Defined = false;
        isEP2Defined = false;
        weeklySchedule = new ArrayList<WeekdayProgram>();
    }

    public WeeklyScheduleDataBuilder setError() {
        status = 0;
        return this;
    }

    public WeeklyScheduleDataBuilder setEP1Defined(boolean isDefined) {
        isEP1Defined = isDefined;
        return this;
    }

    public WeeklyScheduleDataBuilder setEP2Defined(boolean isDefined) {
        isEP2Defined = isDefined;
        return this;
    }

    public WeeklyScheduleDataBuilder resetEPData() {
        isEP1Defined = false;
        isEP2Defined = false;
        return this;
    }

    /**
     * Each array is indexed Monday = 0 through Sunday = 6 and needs at least seven entries.
     * Programs are appended Sunday first, so the output list runs from Sunday to Saturday.
     */
    public WeeklyScheduleDataBuilder addWeeklyScheduleData(int[] whenMonToSun, int[] whereMonToSun, int[] howLongMonToSun, int[] isDayActive) {
        // DayOfWeek order matters!
        return this
                .addWeekdayProgram(SUNDAY, whenMonToSun[6], whereMonToSun[6], howLongMonToSun[6], isDayActive[6])
                .addWeekdayProgram(MONDAY, whenMonToSun[0], whereMonToSun[0], howLongMonToSun[0], isDayActive[0])
                .addWeekdayProgram(TUESDAY, whenMonToSun[1], whereMonToSun[1], howLongMonToSun[1], isDayActive[1])
                .addWeekdayProgram(WEDNESDAY, whenMonToSun[2], whereMonToSun[2], howLongMonToSun[2], isDayActive[2])
                .addWeekdayProgram(THURSDAY, whenMonToSun[3], whereMonToSun[3], howLongMonToSun[3], isDayActive[3])
                .addWeekdayProgram(FRIDAY, whenMonToSun[4], whereMonToSun[4], howLongMonToSun[4], isDayActive[4])
                .addWeekdayProgram(SATURDAY, whenMonToSun[5], whereMonToSun[5], howLongMonToSun[5], isDayActive[5])
                ;
    }

    public WeeklyScheduleDataBuilder addWeekdayProgram(WeekdayProgram.Weekday day, int when, int where, int howLong, int isActive) {
        WeekdayProgram weekdayProgram = new WeekdayProgram(day);

        weekdayProgram.setStartTime(when);
        weekdayProgram.setLocation(where);
        weekdayProgram.setDuration(howLong);
        // Any nonzero value counts as active.
        weekdayProgram.setIsActive(isActive == 0 ? false : true);

        weeklySchedule.add(weekdayProgram);

        return this;
    }

    /**
     * Example with no programs added: { "status":1, "ep1":false, "ep2":false }. The weeklySchedule
     * key appears only when at least one program exists.
     */
    public String build() {
        StringBuilder result = new StringBuilder("{ ");

        result.append('\"');
        result.append("status");
        result.append("\":");
        result.append(status);

        result.append(", \"");
        result.append("ep1");
        result.append("\":");
        result.append(isEP1Defined);

        result.append(", \"");
        result.append("ep2");
        result.append("\":");
        result.append(isEP2Defined);

        int weeklyScheduleSize = weeklySchedule.size();
        if (weeklyScheduleSize > 0) {
            result.append(", \"");
            result.append("weeklySchedule");
            result.append("\":[");

            for (int i = 0; i < weeklyScheduleSize - 1; ++i) {
                WeekdayProgram weekdayProgram = weeklySchedule.get(i);
                // Gson serializes the program's fields, so unset values appear as -1 and the day
                // as its ordinal, not as the sentinels the getters return.
                result.append(gson.toJson(weekdayProgram));
                result.append(", ");
            }
            // The last entry is written outside the loop so that no separator comes before the
            // closing bracket.
            result.append(gson.toJson(weeklySchedule.get(weeklyScheduleSize - 1)));

            result.append("]");
        }
        result.append(" }");

        return result.toString();
    }
}
