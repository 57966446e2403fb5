/*
 * Reads the app's settings from the default shared preferences, where numbers are stored as
 * strings. It wraps them in DoubleValue objects whose unit comes from a separate unit setting.
 * Text that does not parse throws NumberFormatException. The setters for the Bluetooth device name
 * and the selected view write synchronously with commit.
 */
package com.ixrovia.accelerationlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.VehicleSpecs;

public class PreferencesHelper
{
	public static final String PREF_OBD_BLUETOOTH = "pref_obd_bluetooth";
	private SharedPreferences prefs;

	public PreferencesHelper(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

	}

	public DoubleValue getDragCoefficient()
	{
		Double dragCoefficient = Double.valueOf(prefs.getString("pref_drag_coefficient", "0.24"));
		return new DoubleValue(dragCoefficient, MeasureUnit.DRAG_COEFFICIENT);
	}

	public DoubleValue getEndSpeed()
	{
		// Parsed as an integer, so "60.5" throws NumberFormatException. The unit comes from
		// getSpeedMeasureUnit.
		Integer speed = Integer.valueOf(prefs.getString("pref_end_speed", "60"));
		return new DoubleValue(speed.doubleValue(), getSpeedMeasureUnit());
	}

	public DoubleValue getFrontalArea()
	{
		Double frontalArea = Double.valueOf(prefs.getString("pref_frontal_area", "21.10"));

		// Any stored unit other than exactly "sq ft" gives square meters. With no stored unit, the
		// default is sq ft.
		if (prefs.getString("area_measure_unit", "sq ft").equals("sq ft"))
			return new DoubleValue(frontalArea, MeasureUnit.SQ_FOOT);
		else
			return new DoubleValue(frontalArea, MeasureUnit.SQ_METER);
	}

	public DoubleValue getMass()
	{
		Double mass = Double.valueOf(prefs.getString("pref_vehicle_mass", "2800"));
		// Only the exact string "lb" gives pounds. Any other stored value gives kilograms.
		if (prefs.getString("pref_mass_measure_unit", "lb").equals("lb"))
		{
			return new DoubleValue(mass, MeasureUnit.POUND);
		}
		else
		{
			return new DoubleValue(mass, MeasureUnit.KG);
		}
	}

	public String getObdBluetoothName()
	{
		// Returns null when no device has been stored.
		return prefs.getString(PreferencesHelper.PREF_OBD_BLUETOOTH, null);
	}

	public Boolean getPlaySound()
	{
		return prefs.getBoolean("pref_play_sound", true);
	}

	public MeasureUnit getPowerMeasureUnit()
	{
		// Only "kw" selects kilowatts, and "kw" is also the default. Any other stored string gives
		// HP.
		return prefs.getString("pref_power_measure_unit", "kw").equals("kw") ? MeasureUnit.KW : MeasureUnit.HP;
	}

	public int getSelectedView()
	{
		return prefs.getInt("selected_view", 0);
	}

	public MeasureUnit getSpeedMeasureUnit()
	{
		// Only the exact string "kmh" selects km/h. Anything else, including no stored value,
		// gives mph.
		return prefs.getString("pref_measure_unit", "mph").equals("kmh") ? MeasureUnit.KMH : MeasureUnit.MPH;
	}

	public DoubleValue getStartSpeed()
	{
		// Parsed as an integer, like the end speed, with the unit taken from getSpeedMeasureUnit.
		Integer speed = Integer.valueOf(prefs.getString("pref_start_speed", "0"));
		return new DoubleValue(speed.doubleValue(), getSpeedMeasureUnit());
	}

	public VehicleSpecs getVehicleSpecs()
	{
		// Each part reads the preferences again, so the specs reflect the values stored at the
		// moment of this call.
		return new VehicleSpecs(getMass(), getFrontalArea(), getDragCoefficient(), getPowerMeasureUnit());
	}

	public void setObdBluetoothName(String device)
	{
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(PreferencesHelper.PREF_OBD_BLUETOOTH, device);
		// commit writes to storage before returning, so a read right after sees the new name.
		edit.commit();
	}

	public void setSelectedView(int postion)
	{
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("selected_view", postion);
		edit.commit();
	}
}
