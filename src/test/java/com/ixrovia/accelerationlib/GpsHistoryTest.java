/*
 * Checks the GPS history screen end to end under Robolectric. A FileProvider is registered by
 * hand, and one saved sprint is posted to the application and awaited on its history thread. The
 * opened list must then show that sprint as an infographic row and share it as a PNG through that
 * provider. The provider has to be registered before sharing, because the share URI names its
 * authority.
 */
package com.ixrovia.accelerationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrovia.accelerationlib.views.ResultViewInfoGraphic;
import com.ixrovia.obd2acceleration.OBD2Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GpsHistoryTest {

    /** The GPS app's part: it declares a FileProvider with the authority that GpsHistory names. */
    private static void declareGpsFileProvider(Application application) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.perfectshiftig.fileprovider";
        provider.name = FileProvider.class.getName();
        provider.packageName = application.getPackageName();
        provider.applicationInfo = application.getApplicationInfo();
        provider.grantUriPermissions = true;
        provider.metaData = new Bundle();
        // Without this meta-data entry the FileProvider has no path configuration, so it cannot
        // build or open content URIs.
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", com.ixrovia.accelerationlib.R.xml.provider_paths);
        shadowOf(application.getPackageManager()).addOrUpdateProvider(provider);
        // Creating the provider instance makes the registered authority resolvable, so the share
        // URI can be opened later.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
    }

    @Test
    public void gpsHistoryListsResultsAndShares() throws Exception {
        OBD2Application application = (OBD2Application) RuntimeEnvironment.getApplication();
        declareGpsFileProvider(application);
        // This is a 0 to 100 sprint taking 8000 ms. Saving runs on another thread, so the count is
        // polled before the screen opens.
        application.postSaveAcceleration(HistoryTest.sprint(100, 8000));
        HistoryTest.await(() -> application.getAccelerationsHistory().size() == 1);

        GpsHistoryActivity history = Robolectric.buildActivity(GpsHistoryActivity.class).setup().get();
        ListView list = history.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0) instanceof ResultViewInfoGraphic);
        HistoryTest.assertSharesPng(history, list, "com.perfectshiftig.fileprovider");
    }
}
