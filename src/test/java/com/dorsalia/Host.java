package com.dorsalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import com.dorsalia.controlphone.InterfaceActivity;
import com.dorsalia.sharemedia.FirstActivity;
import com.dorsalia.sharemedia.MainActivity;
import com.dorsalia.sharemedia.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the host's part for the app under Robolectric: creates the activities and services the app
 * starts, destroys those it stops or finishes, keeps ActivityManager's list of running services,
 * and idles the main looper that the app's threads post to. Intents for other apps (installer,
 * chooser) are kept in {@link #outside}.
 */
public class Host {

	public final Application app = RuntimeEnvironment.getApplication();
	public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	public final List<Intent> outside = new ArrayList<>();
	private int startId;

	public Host() {
		resetStatics();
		icon(app.getPackageName(), 0xFFA4C639);
	}

	/**
	 * Installs an app on this phone, as a user would: its APK file of the given size (none when
	 * dir is null), its label and a one-colour icon; flags as ApplicationInfo's, e.g. FLAG_SYSTEM.
	 */
	public File install(String packageName, String label, File dir, int size, int... flags) {
		File apk = null;
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags.length > 0 ? flags[0] : 0;
		if (dir != null) {
			apk = new File(dir, packageName + ".apk");
			write(apk, content(packageName, size));
			info.applicationInfo.sourceDir = apk.getPath();
		}
		shadowOf(app.getPackageManager()).installPackage(info);
		icon(packageName, label.hashCode() | 0xFF000000);
		return apk;
	}

	private void icon(String packageName, int colour) {
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		icon.eraseColor(colour);
		shadowOf(app.getPackageManager()).setApplicationIcon(packageName,
				new BitmapDrawable(app.getResources(), icon));
	}

	/** Bytes that differ from file to file and from offset to offset. */
	public static byte[] content(String seed, int size) {
		byte[] data = new byte[size];
		new java.util.Random(seed.hashCode()).nextBytes(data);
		return data;
	}

	public static void write(File file, byte[] data) {
		try {
			file.getParentFile().mkdirs();
			java.nio.file.Files.write(file.toPath(), data);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts an activity as the system would, e.g. the launcher's intent. */
	public void launch(Intent intent) {
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		pump();
	}

	/** This phone picks two apps to send and asks to send them to a nearby phone: it becomes the Sender. */
	public InterfaceActivity sender() {
		install("org.example.notes", "Notes", new File(app.getFilesDir(), "apps"), 70000);
		install("org.example.calc", "Calculator", new File(app.getFilesDir(), "apps"), 1500);
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		until("apps loaded", () -> !MainActivity.isGettingApk, 10000);
		click(top(), R.id.btnsend);
		FirstActivity send = find(FirstActivity.class);
		GridView grid = send.findViewById(R.id.gridapk);
		until("grid filled", () -> grid.getAdapter() != null, 10000);
		clickItem(grid, 0);
		clickItem(grid, 1);
		click(send, R.id.btnsend);
		dialog().findViewById(R.id.hotspot_relative).performClick();
		pump();
		touch(top().getWindow().getDecorView(), 50, 50);
		return find(InterfaceActivity.class);
	}

	/** This phone becomes the Receiver, as its user would from the first screen. */
	public InterfaceActivity receiver() {
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		click(top(), R.id.btnreceive_firstscreen);
		touch(top().getWindow().getDecorView(), 50, 50);
		return find(InterfaceActivity.class);
	}

	/** Runs the host until nothing the app asked for is left to do. */
	public void pump() {
		boolean again = true;
		while (again) {
			again = false;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent intent;
			while ((intent = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> s = services.remove(intent.getComponent().getClassName());
				if (s != null)
					s.destroy();
				again = true;
			}
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				String name = intent.getComponent().getClassName();
				ServiceController<? extends Service> s = services.get(name);
				if (s == null) {
					s = Robolectric.buildService(load(name).asSubclass(Service.class), intent).create();
					services.put(name, s);
				} else {
					s.withIntent(intent);
				}
				s.startCommand(0, ++startId);
				again = true;
			}
			runningServices();
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				if (intent.getComponent() == null
						|| !intent.getComponent().getPackageName().equals(app.getPackageName()))
					outside.add(intent);
				else
					activities.add(Robolectric.buildActivity(
							load(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
				again = true;
			}
			for (ActivityController<? extends Activity> a : new ArrayList<>(activities)) {
				if (a.get().isFinishing()) {
					activities.remove(a);
					a.pause().stop().destroy();
					again = true;
				}
			}
		}
	}

	/** Runs the host until the condition holds; fails after ms milliseconds. */
	public void until(String what, BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			pump();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for: " + what);
			sleep(25);
		}
	}

	/** Runs the host for ms milliseconds. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			pump();
			sleep(25);
		}
	}

	/** The newest live activity of that class, or null. */
	public <T extends Activity> T find(Class<T> type) {
		for (int i = activities.size() - 1; i >= 0; i--)
			if (type.isInstance(activities.get(i).get()))
				return type.cast(activities.get(i).get());
		return null;
	}

	public Activity top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	public <T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> s = services.get(type.getName());
		return s == null ? null : type.cast(s.get());
	}

	/** Presses Back on the top activity. */
	public void back() {
		top().onBackPressed();
		pump();
	}

	/** Touches the screen at (x, y) and lets go at (toX, y): a tap, or a swipe. */
	public void touch(View view, float x, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 50, 0));
		pump();
	}

	/** Clicks the view with that id on the given screen. */
	public void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		pump();
	}

	/** Clicks the item at that position of a list or grid, laid out as on screen. */
	public void clickItem(AdapterView<?> list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
		pump();
	}

	/** The dialog shown last, if it is still showing. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The visible texts of a view tree, one line each, as a user reads the screen. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Destroys whatever still runs, so that no thread of this test outlives it. */
	public void close() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (!a.isDestroyed()) {
				a.finish();
				activities.get(i).pause().stop().destroy();
			}
		}
		activities.clear();
		pump();
		for (ServiceController<? extends Service> s : services.values())
			s.destroy();
		services.clear();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void runningServices() {
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
		for (ServiceController<? extends Service> s : services.values()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new android.content.ComponentName(app, s.get().getClass());
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A fresh process: the app's static fields as they are when it starts, since the tests of a
	 * class share one JVM.
	 */
	private static void resetStatics() {
		String[] classes = { "com.dorsalia.controlphone.StaticMember", "com.dorsalia.controlphone.DiscoveryService",
				"com.dorsalia.controlphone.InterfaceActivity", "com.dorsalia.controlphone.TcpServer",
				"com.dorsalia.controlphone.FirstActivity", "com.dorsalia.controlphone.Settings",
				"com.dorsalia.sharemedia.FirstActivity", "com.dorsalia.sharemedia.MainActivity",
				"com.dorsalia.sharemedia.MyResources", "com.dorsalia.sharemedia.AppSettings" };
		try {
			for (String name : classes) {
				for (Field f : load(name).getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic())
						continue;
					f.setAccessible(true);
					Class<?> t = f.getType();
					if (t == boolean.class)
						f.setBoolean(null, false);
					else if (t == int.class)
						f.setInt(null, 0);
					else if (Collection.class.isAssignableFrom(t) && f.get(null) != null)
						((Collection<?>) f.get(null)).clear();
					else if (t.getName().startsWith("com.dorsalia.controlphone.Custom")
							|| t.getName().endsWith("Method"))
						f.set(null, t.getConstructor().newInstance());
					else
						f.set(null, null);
				}
			}
			Class.forName("com.dorsalia.sharemedia.MyResources").getField("activity").setBoolean(null, true);
			Class<?> discovery = Class.forName("com.dorsalia.controlphone.DiscoveryService");
			discovery.getField("autoconnectwithouttapclick").setBoolean(null, true);
			discovery.getField("isAllowedToSearchHotspot").setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
