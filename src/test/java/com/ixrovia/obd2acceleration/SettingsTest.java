/*
 * Checks that preferences set on the settings screen reach what the main activity requests from
 * the data stream and what PreferencesHelper returns. The first test reaches settings through the
 * app's menu, sets every preference, then resumes the main activity and asserts. The second reads
 * PreferencesHelper from the default SharedPreferences, first while they are empty and then while
 * they hold unit texts it does not recognise.
 */
package com.ixrovia.obd2acceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.ixrovia.accelerationlib.utils.PreferencesHelper;
import com.ixrovia.datastream.MeasureUnit;
import com.ixrovia.datastream.identifiers.SprintIdentifier;
import com.ixrovia.datastream.values.DoubleValue;
import com.ixrovia.datastream.values.VehicleSpecs;
import com.ixrovia.obd2stream.PidIdentifier;
import com.ixrovia.stubs.AppStart;
import com.ixrovia.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheMenuReachWidgetsAndVehicleSpecs() {
        ActivityController<acceleration_run> main = Phone.show(acceleration_run.class);
        // chooseMenuEntry taps every Button on the main screen and then item 1 of the latest
        // AlertDialog; the next assertion requires that entry to start the settings activity.
        AppStart.chooseMenuEntry(main.get(), 1);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        main.pause();

        // Robolectric does not launch the captured intent itself, so the activity is built from it
        // here. Each setter below persists its value to SharedPreferences, where the main activity
        // and PreferencesHelper read it.
        SettingsPreferenceActivity settings = Robolectric.buildActivity(SettingsPreferenceActivity.class, intent).setup().get();
        ((ListPreference) settings.findPreference("pref_measure_unit")).setValue("kmh");
        ((ListPreference) settings.findPreference("pref_start_speed")).setValue("0");
        ((ListPreference) settings.findPreference("pref_end_speed")).setValue("100");
        ((CheckBoxPreference) settings.findPreference("pref_play_sound")).setChecked(false);
        ((EditTextPreference) settings.findPreference("pref_vehicle_mass")).setText("1300");
        ((ListPreference) settings.findPreference("pref_mass_measure_unit")).setValue("kg");
        ((EditTextPreference) settings.findPreference("pref_frontal_area")).setText("2.2");
        ((ListPreference) settings.findPreference("area_measure_unit")).setValue("sq m");
        ((EditTextPreference) settings.findPreference("pref_drag_coefficient")).setText("0.3");
        ((ListPreference) settings.findPreference("pref_power_measure_unit")).setValue("hp");
        settings.finish();

        main.resume();
        Phone.frame(main.get());
        OBD2Application application = (OBD2Application) main.get().getApplication();
        // With "kmh" chosen, only the km/h speed PID is expected, and the sprint request pairs the
        // chosen 0 and 100 with that same identifier.
        assertTrue(application.getDatastream().wasRecentlyRequested(PidIdentifier.speedKmh));
        assertFalse(application.getDatastream().wasRecentlyRequested(PidIdentifier.speedMph));
        assertTrue(application.getDatastream().wasRecentlyRequested(SprintIdentifier.fromSpeed(0, 100, PidIdentifier.speedKmh)));

        PreferencesHelper preferences = new PreferencesHelper(application);
        assertFalse(preferences.getPlaySound());
        assertEquals(new VehicleSpecs(new DoubleValue(1300.0, MeasureUnit.KG), new DoubleValue(2.2, MeasureUnit.SQ_METER),
                new DoubleValue(0.3, MeasureUnit.DRAG_COEFFICIENT), MeasureUnit.HP), preferences.getVehicleSpecs());
    }

    @Test
    public void preferencesHelperDefaultsAndUnknownUnitTexts() {
        // Robolectric gives each test a fresh application, so these preferences start empty and
        // the next assertions see only the helper's defaults.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        PreferencesHelper preferences = new PreferencesHelper(RuntimeEnvironment.getApplication());
        assertEquals(MeasureUnit.MPH, preferences.getSpeedMeasureUnit());
        assertEquals(new DoubleValue(60.0, MeasureUnit.MPH), preferences.getEndSpeed());
        assertEquals(new VehicleSpecs(new DoubleValue(2800.0, MeasureUnit.POUND), new DoubleValue(21.10, MeasureUnit.SQ_FOOT),
                new DoubleValue(0.24, MeasureUnit.DRAG_COEFFICIENT), MeasureUnit.KW), preferences.getVehicleSpecs());

        // commit writes at once, and the helper created before the edit must read the new texts on
        // its next call. "KMH" differs from the accepted "kmh" only in case.
        prefs.edit().putString("pref_measure_unit", "KMH").putString("pref_mass_measure_unit", "pound")
                .putString("area_measure_unit", "sqft").putString("pref_power_measure_unit", "watt").commit();
        // Unknown texts do not fall back to the defaults above: speed stays MPH, but mass becomes
        // KG rather than POUND, area SQ_METER rather than SQ_FOOT, and power HP rather than KW.
        assertEquals(MeasureUnit.MPH, preferences.getSpeedMeasureUnit());
        assertEquals(MeasureUnit.KG, preferences.getMass().getMeasureUnit());
        assertEquals(MeasureUnit.SQ_METER, preferences.getFrontalArea().getMeasureUnit());
        assertEquals(MeasureUnit.HP, preferences.getPowerMeasureUnit());
    }
}
