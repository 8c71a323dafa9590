package com.dorsalia;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (not a test): Robolectric launches the LAUNCHER activity of
 * AndroidManifest.xml, the host creates what the app starts, and each screen that opens is
 * printed as a user reads it. README: mvn -q test-compile exec:exec (inside namespace A).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Host host = new Host();
		Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
		host.launch(launcher);
		host.run(1000);
		for (int i = 0; i < host.activities.size(); i++) {
			Activity screen = host.activities.get(i).get();
			System.out.println("== " + screen.getClass().getName());
			System.out.print(Host.texts(screen.getWindow().getDecorView()));
		}
		host.close();
	}
}
