/*
 * Drives the printer-picking page under Robolectric. It fakes one named, bonded Bluetooth device,
 * opens the page and checks that the paired section shows one row. It then lays the window out so
 * the row view exists, taps the row, and checks that the page finishes with RESULT_OK and an extra
 * holding the device's address.
 */
package com.qr.demo;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The label-printer list shows the paired printers; a tap hands the picked one back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void listsThePairedPrinterAndATapReturnsIt() {
        SPUtil.prefs = null;  // the app caches its preferences statically; each test is a fresh install
        // Without this runtime permission, newer Android levels refuse to read bonded devices and
        // their names.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("PRINTER-01");
        // The default adapter's shadow now reports this one printer as paired.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        DeviceListActivity page = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Runs the work the page posted during setup, such as filling the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_paired_devices).getVisibility());

        RecyclerView list = page.findViewById(R.id.paired_devices);
        assertEquals(1, list.getAdapter().getItemCount());
        View root = page.getWindow().getDecorView();
        // Until it is measured and laid out at a screen size, the RecyclerView has no child rows,
        // so getChildAt(0) would be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The check uses contains rather than equals, so the extra may carry more text than the
        // address.
        assertTrue(shadowOf(page).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS)
                .contains("00:11:22:33:44:55"));
    }
}
