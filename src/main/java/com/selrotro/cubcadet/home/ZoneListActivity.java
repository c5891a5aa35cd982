/*
 * Shows a dialog-style list of zone names taken from a map in the starting `Intent`, sorted
 * alphabetically, and hands the chosen zone back to the caller. `onCreate` applies the stored app
 * language before the layout is inflated. `onStart` reads the extras and builds a new adapter. A
 * row click turns the position into a zone id and returns it with `RESULT_OK` and the requested
 * next step. Cancel returns `RESULT_CANCELED`. `mNextStep` is static, so every instance shares it.
 */
package com.selrotro.cubcadet.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.zones.ILSOperationZones;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * This activity shows the zones and allows the user to select one.
 * 
 * when returning to calling activity, result data will have field ZONE_ID containing the
 * selected zone and field NEXT_STEP containing the requested next step
 */
public class ZoneListActivity extends Activity 
{
	public static final String TAG = "ZoneListActivity";
	public static final int REQUEST_SELECT_ZONE = 201;

	/**
	 * Intent extra keys. `ZONE_LIST` must carry a `Serializable` `HashMap` of name to zone.
	 * `ZONE_CONTRACT` is a boolean that defaults to true when absent.
	 */
	public static final String ZONE_LIST = "zone list";
	public static final String NEXT_STEP = "next step";
	public static final String ZONE_CONTRACT = "zone_contract";
	public static final String ZONE_ID = "zone id";

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			Log.d(TAG, String.format("position is %d", position));

			// Without interpretation the row position itself becomes the id, so the third row
			// returns 2. That is correct only if the sorted name order matches zone numbering.
			int       zoneId = position;

			if (mNeedInterpretation)
			{
				// the position only indexes the sorted zone names, so look up the actual zone
				zoneId = zoneAdapter.getItem(position).getOzones();
			}

			Log.v(TAG, String.format("User clicked zone %d, action is %s", zoneId, mNextStep));
			Bundle    data = new Bundle();

			data.putInt(ZONE_ID, zoneId);
			data.putString(NEXT_STEP, mNextStep);

			Intent    intent = new Intent();

			intent.putExtras(data);
			// The result must be set before `finish()` so that the caller's `onActivityResult`
			// receives `RESULT_OK` and this bundle.
			setResult(RESULT_OK, intent);
			finish();
		}	
	};


	private ZoneAdapter zoneAdapter;
	private boolean     mNeedInterpretation;
	/**
	 * Being static, this survives beyond one activity instance and is overwritten on each
	 * `onStart`.
	 */
	public static String mNextStep = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "Create activity");
		// The locale is configured before `super.onCreate` and `setContentView` so that the
		// inflated layout resolves its strings in the stored language.
		PersistentData persistentData = new PersistentData(Selrotro.getCont());
		String languageCode = persistentData.getAppLanguage();
		Locale locale = new Locale(languageCode); 
		Locale.setDefault(locale); 
		Configuration config = new Configuration(); 
		config.locale = locale; 
		getResources().updateConfiguration(config, getResources().getDisplayMetrics()); 
		super.onCreate(savedInstanceState);
		// Must precede `setContentView`, otherwise Android throws an `AndroidRuntimeException`.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zone_list);
		// Touching outside the window does not dismiss it, so a tap elsewhere cannot finish the
		// activity without a result.
		setFinishOnTouchOutside(false);

		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{	
				// notify the caller that no zone was selected
				Intent     intent = new Intent();

				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}); 
	}

	@Override
	public void onStart() 
	{
		Log.d(TAG, "Started");
		super.onStart();

		Intent intent = getIntent();

		mNextStep        = intent.getStringExtra(NEXT_STEP);
		// Absent the extra, this is true and clicks look up the real zone instead of using the
		// position.
		mNeedInterpretation = intent.getBooleanExtra(ZONE_CONTRACT, true);

		// This is an unchecked cast. If `ZONE_LIST` is missing, `null` reaches the adapter, whose
		// `keySet()` call throws a `NullPointerException`.
		HashMap<String, ILSOperationZones> subZoneList = (HashMap<String, ILSOperationZones>) intent.getSerializableExtra(ZONE_LIST);

		// This runs on every start, so returning from the background rereads the intent and
		// replaces the adapter.
		this.populateList(subZoneList);
	}

	@Override
	public void onStop()
	{
		Log.d(TAG, "Stopped");
		super.onStop();
	}


	private void populateList(HashMap<String, ILSOperationZones> subZoneList) 
	{
		Log.d(TAG, "Populating list");

		// create a fresh adapter for the given zones
		zoneAdapter = new ZoneAdapter(this, subZoneList);
		ListView zonesListView = (ListView) findViewById(R.id.each_zone);

		// If the layout lacks this view, the adapter is built but never attached and no clicks
		// arrive.
		if (null != zonesListView) 
		{

			zonesListView.setAdapter(zoneAdapter);
			zonesListView.setOnItemClickListener(mDeviceClickListener);
		}
	}

	class ZoneAdapter 	extends BaseAdapter
	{
		HashMap<String, ILSOperationZones> zoneList     = null;
		String[]                           zoneNames    = null;
		Context                            context;
		LayoutInflater                     inflater;

		public ZoneAdapter(Context context, HashMap<String, ILSOperationZones> zoneList)
		{
			this.context        = context;
			this.zoneList       = zoneList;

			// sort the zones by name
			this.zoneNames      = zoneList.keySet().toArray(new String[0]);

			// This uses natural `String` order, which is case-sensitive: `{"b","A","a"}` sorts to
			// `["A","a","b"]`.
			Arrays.sort(this.zoneNames);

			this.inflater       = LayoutInflater.from(context);
		}

		public int getCount() 
		{
			// One row per map key, so an empty map shows an empty list.
			return zoneNames.length;
		}

		public ILSOperationZones getItem(int i) 
		{
			// Maps a row to its sorted name, then to the zone stored under that name.
			return zoneList.get(zoneNames[i]);
		}

		public long getItemId(int i) 
		{
			// The row position doubles as the id, which is the `id` the click listener receives.
			return i;
		}

		public View getView(int i, View convertView, ViewGroup viewgroup) 
		{
			ViewGroup 		vg = null;

			// Recycled rows are reused instead of inflated again, and their name text is
			// overwritten below.
			if (convertView != null) 
			{
				vg = (ViewGroup) convertView;

			} 
			else 
			{
				vg = (ViewGroup) inflater.inflate(R.layout.device_element, null);
			}

			String        zone = zoneNames[i];
			TextView tvadd  = (TextView) vg.findViewById(R.id.address);

			TextView tvname = (TextView) vg.findViewById(R.id.name);

			tvname.setText(zone);
			// The row layout has an address field that is unused here, so it is hidden and only
			// the zone name shows.
			tvadd.setVisibility(View.GONE);

			tvname.setTextColor(Color.BLACK);

			return vg;
		};		
	}
}
