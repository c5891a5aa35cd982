/*
 * One shared parser turns a JSON array into a list of WeekdayProgram with Gson and keeps the
 * latest result for getData.
 */
package com.selrotro.cubcadet.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrotro.cubcadet.model.WeekdayProgram;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WeeklyScheduleParser {

	private static final WeeklyScheduleParser WEEKLY_SCHEDULE_PARDER_INST = new WeeklyScheduleParser();
	
	/**
	 * The TypeToken subclass keeps the generic element type, so Gson builds WeekdayProgram items
	 * rather than maps.
	 */
	private static final Type TYPE_ARRAY_OF_WEEKDAY_PROGRAMS = new TypeToken<ArrayList<WeekdayProgram>>(){}.getType();

	private Gson gson = new Gson();
	private ArrayList<WeekdayProgram> weeklySchedule;
	
	public static WeeklyScheduleParser getInstance() {
		return WEEKLY_SCHEDULE_PARDER_INST;
	}
	
	private WeeklyScheduleParser(){}
	
	public void parse(String json) {
		try {
			weeklySchedule = gson.fromJson(json, TYPE_ARRAY_OF_WEEKDAY_PROGRAMS);
		}
		catch(Exception e){
			Log.e("WeeklyScheduleParser", "error on parsing json");
			e.printStackTrace();
		}		
	}
	
	public ArrayList<WeekdayProgram> getData() {
			return weeklySchedule;
	}
}
