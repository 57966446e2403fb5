/*
 * Opens a preference screen whose entries are inflated from the preferences XML resource when the
 * activity is created.
 */
package com.ixrovia.obd2acceleration;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the preferences that PreferencesHelper reads.
 */
public class SettingsPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
