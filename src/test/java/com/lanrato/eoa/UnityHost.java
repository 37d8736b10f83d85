/*
 * Runs MainActivity the way a Unity game drives it, with no test assertions. The activity is
 * launched once with a device state like a phone's. Then each line of the calls file is turned
 * into a reflective call on that activity, and the main looper is idled so posted work and
 * broadcasts run. New non-daemon threads started by a call are collected and joined before the
 * activity is paused, stopped and destroyed. Output, including every Android log line, goes to
 * standard output.
 */
package com.lanrato.eoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: plays Unity's part around MainActivity. Android (Robolectric) launches the activity,
 * then each line of the file named by -Dcalls is a call, "method|arg|arg", made by name as Unity's
 * AndroidJavaClass and AndroidJavaObject make it; "wait|N" lets N seconds of device time pass.
 * Kept out of the default test run by its name; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		// Sends every log line, including the "Unity" messages that carry results, to standard
		// output as the calls run.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// What every phone has and Robolectric's lacks.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
		ShadowAlarmManager.setAutoSchedule(true);
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		MainActivity activity = controller.get();
		List<Thread> started = new ArrayList<Thread>();
		String calls = System.getProperty("calls");
		// Without -Dcalls the activity is only launched and torn down.
		for (String line : calls == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(calls))) {
			// The -1 keeps empty fields, so "SDKLogin|" passes one empty argument. A blank line
			// gives a single empty field and is skipped.
			String[] parts = line.trim().split("\\|", -1);
			if (parts[0].isEmpty()) {
				continue;
			}
			if (parts[0].equals("wait")) {
				System.out.println("UnityHost: " + line);
				// This advances the main looper's clock, so alarms set with auto-schedule fire, as
				// in "wait|6" after a five-second notification.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(parts[1])));
				continue;
			}
			Method method = find(parts[0], parts.length - 1);
			if (method == null) {
				System.out.println("UnityHost: error: MainActivity has no public method " + parts[0]
						+ " taking " + (parts.length - 1) + " arguments");
				continue;
			}
			// A snapshot of live threads, so that threads a call starts can be found after it
			// returns.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			try {
				// Static methods are invoked with no target. Only an exception thrown inside the
				// method is caught and printed; a bad number in arguments throws before invoke and
				// ends the run.
				Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity,
						arguments(method, parts, activity));
				System.out.println("UnityHost: " + line
						+ (method.getReturnType() == void.class ? "" : " returned " + result));
			} catch (InvocationTargetException e) {
				System.out.println("UnityHost: " + line + " threw " + e.getCause());
			}
			// Runs what the call posted to the main thread, such as the results it sends.
			shadowOf(Looper.getMainLooper()).idle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread) && !thread.isDaemon()) {
					started.add(thread);
				}
			}
		}
		for (Thread thread : started) {
			// Each thread gets up to ten seconds, so work a call started off the main thread can
			// send its result before teardown.
			thread.join(10000);
		}
		controller.pause().stop().destroy();
	}

	/** Text parameters are counted; a Context, Activity or Window parameter is handed in. */
	private static Method find(String name, int texts) {
		for (Method method : MainActivity.class.getMethods()) {
			int count = 0;
			for (Class<?> type : method.getParameterTypes()) {
				count += handedIn(type) ? 0 : 1;
			}
			if (method.getName().equals(name) && count == texts) {
				return method;
			}
		}
		return null;
	}

	private static boolean handedIn(Class<?> type) {
		// Any supertype of MainActivity except Object is filled with the activity, and Window is
		// filled with its window. An Object parameter still counts as text.
		return type != Object.class && type.isAssignableFrom(MainActivity.class) || type == Window.class;
	}

	/**
	 * Fills the parameters in order, taking the fields after the name for the others. int is
	 * parsed as a number, boolean is true only for "true" in any case, and anything else gets the
	 * raw text. For example, "LocalNotify|daily|Hi|Back|5|true" gives three strings, 5 and true.
	 */
	private static Object[] arguments(Method method, String[] parts, MainActivity activity) {
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		int next = 1;
		for (int i = 0; i < types.length; i++) {
			if (types[i] == Window.class) {
				args[i] = activity.getWindow();
			} else if (handedIn(types[i])) {
				args[i] = activity;
			} else if (types[i] == int.class) {
				args[i] = Integer.parseInt(parts[next++]);
			} else if (types[i] == boolean.class) {
				args[i] = Boolean.parseBoolean(parts[next++]);
			} else {
				args[i] = parts[next++];
			}
		}
		return args;
	}
}
