package com.wzs.gov;

import android.widget.AdapterView;

import com.wzs.gov.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalStub;

/** The app's start: the launcher activity under Robolectric against the portal's stand-in, printing its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		PortalStub.start("stubs/site");
		MainActivity main = AppTest.startMain();
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		AdapterView<?> list = main.findViewById(R.id.listView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("[icon] " + AppTest.text(AppTest.row(grid, i)));
		}
		// Starts at 1, so the list's first row is never printed.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			System.out.println("[row]  " + AppTest.text(AppTest.row(list, i)));
		}
	}
}
