/*
 * Robolectric tests that launch MainActivity through its Android lifecycle and then call its
 * static entry points as Unity does. Messages under the tag "Unity" have the form
 * "GameObject.method: payload", which sent and last parse. RiverSDKApi and AppsFlyerLib log what
 * they were asked under their own tags. State lives in statics that outlive each activity, so
 * device resets MainActivity's flags and the device settings before every test.
 * RiverSDKApi.answerNext sets how the next SDK callback answers.
 */
package com.lanrato.eoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanrato.riversdk.core.RiverSDKApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MainActivity as Android launches it and Unity calls it; results are read where the Unity stand-in
 * logs them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Holds the cpufreq and cpuinfo files that the CPU tests point UECPUTools at; it is removed
	 * after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private ActivityController<MainActivity> controller;

	@Before
	public void device() {
		// These statics outlive the previous test's activity. InitSucced starts false so init runs
		// again, and sent(method) assumes the receiver name "SDKMan".
		MainActivity.InitSucced = false;
		MainActivity.SDKMan = "SDKMan";
		app = RuntimeEnvironment.getApplication();
		// Automatic mode with level 120 is the state that the brightness tests expect to get back
		// after lowering it.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
		// A sticky broadcast reaches the receiver as soon as it registers, so launch alone
		// produces BatterCallBack "0.45".
		app.sendStickyBroadcast(battery(45, 100));
	}

	private MainActivity launch() {
		// Runs the same create, start, resume order that Android uses, and keeps the controller
		// for the later pause, stop, restart and destroy steps.
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		return controller.get();
	}

	private static Intent battery(int level, int scale) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale);
	}

	/** Payloads that Unity's GameObject got for this method, oldest first. */
	private static List<String> sent(String gameObject, String method) {
		List<String> payloads = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// The ": " in the prefix stops a method whose name begins another method's name from
			// matching. The substring skips the dot, colon and space: for "SDKMan.BatterCallBack:
			// 0.45", 6 + 14 + 3 = 23 characters are removed, leaving "0.45".
			if (item.msg.startsWith(gameObject + "." + method + ": ")) {
				payloads.add(item.msg.substring(gameObject.length() + method.length() + 3));
			}
		}
		return payloads;
	}

	private static List<String> sent(String method) {
		return sent("SDKMan", method);
	}

	private static String last(String method) {
		List<String> payloads = sent(method);
		// Returns null when nothing was sent for this method.
		return payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static Map<String, String> msg(String text) {
		return Collections.singletonMap("msg", text);
	}

	private static void idle() {
		// With Robolectric's paused looper, sendBroadcast and posted work run only when the main
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitialisesTheSdkAndReadsTheDevice() {
		Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> crashes = new ArrayList<Throwable>();
		// The handler is replaced before launch, so the assertion shows that whatever handler
		// MainActivity leaves installed still passes a crash on to the handler that was there
		// before.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		launch();
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// This is restored before the assertions, so a failing test can't leave the recording
		// handler installed for later tests.
		Thread.setDefaultUncaughtExceptionHandler(system);
		assertEquals(List.of(crash), crashes);
		assertTrue(last("InitSuccessCallBack").contains("gid=37games"));
		assertTrue(last("InitSuccessCallBack").contains("packageName=com.lanrato.eoa"));
		assertTrue(MainActivity.IsInitSucced());
		// Level 45 out of scale 100 from the sticky broadcast is sent as "0.45".
		assertEquals("0.45", last("BatterCallBack"));
		assertEquals(120, MainActivity.ScreenBrightness);
	}

	@Test
	public void receiverNameReachesAResultStillPending() throws Exception {
		launch();
		// The login is started off the main thread. The test expects its result to wait for the
		// main looper, so the name set before idle() decides that "Lobby" gets it and SDKMan gets
		// nothing.
		Thread unity = new Thread(() -> MainActivity.SDKLogin("0"));
		unity.start();
		unity.join();
		MainActivity.SDKSetReceiverName("Lobby");
		idle();
		assertEquals(1, sent("Lobby", "LoginSuccessCallBack").size());
		assertTrue(sent("LoginSuccessCallBack").isEmpty());
	}

	@Test
	public void initFailureThenSuccess() {
		// A state of 0 makes the init during launch fail. The later SDKInit succeeds, and a third
		// call sends no second success once init has succeeded.
		RiverSDKApi.answerNext(0, msg("no network"));
		launch();
		assertEquals("{msg=no network}", last("InitFailCallBack"));
		assertFalse(MainActivity.IsInitSucced());
		MainActivity.SDKInit();
		assertTrue(MainActivity.IsInitSucced());
		assertEquals(1, sent("InitSuccessCallBack").size());
		MainActivity.SDKInit();
		assertEquals(1, sent("InitSuccessCallBack").size());
	}

	@Test
	public void loginTypes() {
		launch();
		MainActivity.SDKLogin("0");
		// The -1 keeps trailing empty fields, so the count of 9 is exact. Field 3 is the device,
		// fields 6 to 8 are the user type, the Google bound flag and the Facebook bound flag, and
		// "3" is expected to add no login result.
		String[] auto = last("LoginSuccessCallBack").split(",", -1);
		assertEquals(9, auto.length);
		assertEquals(Build.MODEL, auto[3]);
		assertEquals("37games", auto[4]);
		assertEquals("guest,0,0", auto[6] + "," + auto[7] + "," + auto[8]);
		MainActivity.SDKLogin("1");
		assertTrue(last("LoginSuccessCallBack").endsWith(",google,1,0"));
		MainActivity.SDKLogin("2");
		assertTrue(last("LoginSuccessCallBack").endsWith(",facebook,0,1"));
		MainActivity.SDKLogin("3");
		assertEquals(3, sent("LoginSuccessCallBack").size());
		assertTrue(sent("LoginFailCallBack").isEmpty());
	}

	@Test
	public void loginFailureSendsTheMessage() {
		launch();
		// This is set after launch so that the init callback doesn't use it up.
		RiverSDKApi.answerNext(0, msg("cancelled"));
		MainActivity.GoogleLogin();
		assertEquals("cancelled", last("LoginFailCallBack"));
		assertTrue(sent("LoginSuccessCallBack").isEmpty());
	}

	@Test
	public void userCentreSwitchesAccount() {
		launch();
		MainActivity.SDKLogin("0");
		MainActivity.SDKOpenUserCenter();
		assertTrue(logged("RiverSDK").contains("user centre view"));
		// The user centre signs a new guest in, so the user id changes; a failure queued by
		// answerNext leaves the account as it was.
		String[] switched = last("SwitchAccountSuccessCallBack").split(",", -1);
		assertEquals(9, switched.length);
		assertNotEquals(last("LoginSuccessCallBack").split(",")[0], switched[0]);
		RiverSDKApi.answerNext(0, msg("switch cancelled"));
		MainActivity.SDKOpenUserCenter();
		assertEquals("switch cancelled", last("SwitchAccountFailCallBack"));
	}

	@Test
	public void hasLoginAsksTheSdk() {
		launch();
		MainActivity.SDKJudgeHasLogin();
		MainActivity.SDKLogin("0");
		MainActivity.SDKJudgeHasLogin();
		List<String> asked = new ArrayList<String>(logged("RiverSDK"));
		// Only the hasLogin lines are kept: false before any login and true after the auto login.
		asked.removeIf(message -> !message.startsWith("hasLogin"));
		assertEquals(List.of("hasLogin: false", "hasLogin: true"), asked);
	}

	@Test
	public void bindCombinations() {
		launch();
		MainActivity.SDKLogin("0");
		String uid = last("LoginSuccessCallBack").split(",")[0];
		// The first argument chooses the platform ("1" Google, "2" Facebook) and the second
		// chooses bind "0" or unbind "1". The pairs "3","0" and "1","2" are expected to send
		// nothing, giving counts of three bind and two unbind results. No logout is sent because
		// the account signed in as a guest.
		MainActivity.SDKBind("1", "0");
		assertEquals("true," + uid + "," + Build.MODEL + ",37games,1,0,google bound", last("BindCallBack"));
		MainActivity.SDKBind("1", "0");
		assertEquals("false,google is already bound", last("BindCallBack"));
		MainActivity.SDKBind("2", "1");
		assertEquals("false,facebook is not bound", last("UnBindCallBack"));
		MainActivity.SDKBind("2", "0");
		MainActivity.SDKBind("2", "1");
		assertEquals("true," + uid + "," + Build.MODEL + ",37games,1,0,facebook unbound", last("UnBindCallBack"));
		MainActivity.SDKBind("3", "0");
		MainActivity.SDKBind("1", "2");
		assertEquals(3, sent("BindCallBack").size());
		assertEquals(2, sent("UnBindCallBack").size());
		assertTrue(sent("LogoutSuccessCallBack").isEmpty());
	}

	@Test
	public void unbindingTheLoginPlatformLogsOut() {
		launch();
		MainActivity.FaceBookLogin();
		// Unbinding the platform the account signed in with is expected to send UnBindCallBack and
		// then LogoutSuccessCallBack, as the last two Unity messages.
		MainActivity.SDKFaceBookUnBind();
		List<String> messages = logged("Unity");
		assertTrue(messages.get(messages.size() - 2).startsWith("SDKMan.UnBindCallBack: true,"));
		assertEquals("SDKMan.LogoutSuccessCallBack: ", messages.get(messages.size() - 1));
	}

	@Test
	public void bindWithLogoutSendsLogoutAfterBindCallBack() {
		launch();
		MainActivity.SDKLogin("0");
		Map<String, String> answer = new HashMap<String, String>(msg("bound elsewhere"));
		answer.put("isLogout", "1");
		// answerNext replaces the whole message with this map, so its isLogout "1" is what makes
		// LogoutSuccessCallBack follow BindCallBack.
		RiverSDKApi.answerNext(1, answer);
		MainActivity.SDKGoogleBind();
		List<String> messages = logged("Unity");
		assertTrue(messages.get(messages.size() - 2).startsWith("SDKMan.BindCallBack: true,"));
		assertEquals("SDKMan.LogoutSuccessCallBack: ", messages.get(messages.size() - 1));
	}

	@Test
	public void faqViewIsShown() {
		launch();
		MainActivity.SDKFAQView();
		assertTrue(logged("RiverSDK").contains("FAQ view"));
	}

	@Test
	public void serverIsReported() {
		launch();
		MainActivity.SDKReportServer("s7", "r1", "Hero");
		assertTrue(logged("RiverSDK").contains("server s7 role r1 Hero"));
	}

	@Test
	public void payIsUnpaidUnlessTheTestPays() {
		launch();
		MainActivity.SDKPay("gem100", "0.99", "order1", "s1", "r1", "Hero", "12", "100", "x");
		// The SDK's own purchase answer has state 0, so the failure carries its "unpaid" message.
		// answerNext(1, null) keeps that message but flips the state, and success sends the
		// product id.
		assertTrue(last("PayFailCallBack").startsWith("unpaid"));
		assertTrue(sent("PaySuccessCallBack").isEmpty());
		RiverSDKApi.answerNext(1, null);
		MainActivity.SDKPay("gem100", "0.99", "order2", "s1", "r1", "Hero", "12", "100", "x");
		assertEquals("gem100", last("PaySuccessCallBack"));
	}

	@Test
	public void levelEventsForStatesOneToThree() {
		launch();
		MainActivity.SDKLevelEvent("12");
		// Only states "1" to "3" are expected to log an event, with the second argument as the
		// level; "0" and "4" log nothing.
		for (String state : new String[] {"0", "1", "2", "3", "4"}) {
			MainActivity.SDKFlyerEvent(state, state + "0");
		}
		assertEquals(List.of("af_level_achieved {af_level=12}", "af_level_achieved {af_level=10}",
				"af_level_achieved {af_level=20}", "af_level_achieved {af_level=30}"), logged("AppsFlyer"));
	}

	@Test
	public void lifecycleIsForwarded() {
		MainActivity activity = launch();
		controller.pause().stop();
		// The value is changed while stopped, and the restart is expected to read 60 again.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 60);
		controller.restart().resume();
		assertEquals(60, MainActivity.ScreenBrightness);
		activity.onActivityResult(7, 1, null);
		MainActivity.SetLowBrightness(5);
		// Destroy is expected to put automatic brightness back after SetLowBrightness and to
		// unregister the battery receiver, so the later 10/100 broadcast adds nothing to the first
		// "0.45".
		controller.pause().stop().destroy();
		List<String> calls = new ArrayList<String>();
		// Each RiverSDK lifecycle log starts with the method name, so the first word gives the
		// order the calls were forwarded in.
		for (String message : logged("RiverSDK")) {
			calls.add(message.split(" ")[0]);
		}
		assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
				"onResume", "onActivityResult", "onPause", "onStop", "onDestroy"), calls);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		app.sendBroadcast(battery(10, 100));
		idle();
		assertEquals(List.of("0.45"), sent("BatterCallBack"));
	}

	@Test
	public void deviceInfo() {
		launch();
		assertEquals(Build.MODEL, MainActivity.GetDeviceName());
		assertEquals(Build.VERSION.RELEASE, MainActivity.GetSystemVersion());
		// An empty string also matches, as does a run of upper-case hex pairs joined by colons.
		assertTrue(MainActivity.GetMacAddress().matches("([0-9A-F]{2}(:[0-9A-F]{2})+)?"));
	}

	@Test
	public void cpuFrequenciesAndName() throws Exception {
		launch();
		File freq = folder.newFolder("cpufreq");
		Files.writeString(new File(freq, "scaling_cur_freq").toPath(), "1800000\n");
		Files.writeString(new File(freq, "cpuinfo_max_freq").toPath(), "2400000\n");
		File cpuinfo = folder.newFile("cpuinfo");
		Files.writeString(cpuinfo.toPath(), "processor\t: 0\nBogoMIPS\t: 48.00\nmodel name\t: Test Core 9 \n");
		// No cpuinfo_min_freq file is written, so the minimum frequency reads as 0. The name's
		// trailing space is trimmed.
		UECPUTools.cpuFreqDir = freq.getPath() + "/";
		UECPUTools.cpuInfo = cpuinfo.getPath();
		assertEquals(1800000, MainActivity.GetCurCpuFreq());
		assertEquals(2400000, MainActivity.GetMaxCpuFreq());
		assertEquals(0, MainActivity.GetMinCpuFreq());
		assertEquals("Test Core 9", MainActivity.GetCurCpuName());
	}

	@Test
	public void cpuNameKeysAndMissingFile() throws Exception {
		File cpuinfo = folder.newFile("cpuinfo");
		UECPUTools.cpuInfo = cpuinfo.getPath();
		Files.writeString(cpuinfo.toPath(), "Processor\t: AArch64 Processor rev 4\nHardware\t: Qualcomm\n");
		// The first matching key wins, so Processor is returned before Hardware. A file with none
		// of the keys, or no file at all, gives "".
		assertEquals("AArch64 Processor rev 4", UECPUTools.GetCpuName());
		Files.writeString(cpuinfo.toPath(), "processor\t: 0\nCPU part\t: 0xd0c\n\n");
		assertEquals("", UECPUTools.GetCpuName());
		UECPUTools.cpuInfo = new File(folder.getRoot(), "none").getPath();
		assertEquals("", UECPUTools.GetCpuName());
	}

	@Test
	public void memory() throws Exception {
		launch();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// This is 2 GiB in bytes; the expected 2097152 is the same amount in kB. The total is
		// checked against the first line of the host's own /proc/meminfo.
		info.availMem = 2147483648L;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
		assertEquals(2097152, MainActivity.GetUnUsedMemery());
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String first = meminfo.readLine();
			assertEquals(Long.parseLong(first.replaceAll("[^0-9]", "")), MainActivity.GetTotalMemery());
		}
	}

	@Test
	public void batteryUntilUnregistered() {
		MainActivity activity = launch();
		app.sendBroadcast(battery(30, 200));
		idle();
		// 30 out of 200 gives "0.15"; after UnRegiserReceiver, the count stays at the first "0.45"
		// and this one.
		assertEquals("0.15", last("BatterCallBack"));
		activity.UnRegiserReceiver();
		app.sendBroadcast(battery(10, 100));
		idle();
		assertEquals(2, sent("BatterCallBack").size());
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void brightnessLowThenRecovered() throws Exception {
		launch();
		// Asking for 0 is expected to give manual mode at level 1. RecoverBrightness after a pause
		// and resume is expected to bring back 120 in automatic mode.
		MainActivity.SetLowBrightness(0);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		controller.pause().resume();
		MainActivity.RecoverBrightness();
		assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	@Test
	public void localNotificationsSetRepeatedFiredAndCancelled() {
		launch();
		// Auto-schedule makes Robolectric fire alarms as the looper's clock moves on. The clock
		// stands still until idled, so now + 5000 still equals the trigger time.
		ShadowAlarmManager.setAutoSchedule(true);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		MainActivity.LocalNotify("daily", "Come back", "Energy is full", 5, true);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// Six seconds passes the five-second trigger, so the alarm's broadcast reaches onReceive
		// and posts a notification tagged with the name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		StatusBarNotification[] shown = notifications.getActiveNotifications();
		assertEquals(1, shown.length);
		assertEquals("daily", shown[0].getTag());
		assertEquals("Come back", shown[0].getNotification().extras.getString("android.title"));
		assertEquals("Energy is full", shown[0].getNotification().extras.getString("android.text"));
		MainActivity.LocalNotify("late", "Never", "Not shown", 5, false);
		assertEquals(0, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
		// This cancels the pending "late" alarm and removes the shown notification. Ten more
		// seconds then show nothing new.
		MainActivity.CancelLocalNotify();
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, notifications.getActiveNotifications().length);
	}

	@Test
	public void clipboardCopiesAndReads() {
		launch();
		ClipboardManager system = app.getSystemService(ClipboardManager.class);
		system.setPrimaryClip(ClipData.newPlainText("data", "from elsewhere"));
		assertEquals("from elsewhere", MainActivity.GetTextFromClipboard());
		MainActivity.CopyTextToClipboard("invite 42");
		assertEquals("invite 42", system.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("invite 42", MainActivity.GetTextFromClipboard());
	}

	@Test
	public void hostToIp() throws Exception {
		launch();
		MainActivity.SDKHostToIP("127.0.0.1");
		MainActivity.SDKHostToIP("2001:db8::1");
		// Lookups answer from other threads in any order, so the test waits for the count and
		// sorts. IPv6 comes back in Java's full, uncompressed form, and a name that can't be
		// resolved gives "".
		waitFor("GetIPAddrCallBack", 2);
		List<String> answers = sent("GetIPAddrCallBack");
		Collections.sort(answers);
		assertEquals(List.of("127.0.0.1&&ipv4&&127.0.0.1", "2001:db8::1&&ipv6&&2001:db8:0:0:0:0:0:1"), answers);
		MainActivity.SDKHostToIP("no-such-host.invalid");
		waitFor("GetIPAddrCallBack", 3);
		assertEquals("", last("GetIPAddrCallBack"));
	}

	private static void waitFor(String method, int count) throws InterruptedException {
		// Polls every 50 ms for at most 400 rounds, which is 20 seconds, and returns early once
		// enough have arrived. It never fails by itself; the assertions that follow do.
		for (int i = 0; i < 400 && sent(method).size() < count; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void orientationSentOnChangeOnly() {
		MainActivity activity = launch();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Only a change is expected to be sent: the first landscape sends "0", the repeat sends
		// nothing, reverse landscape sends "1", and portrait sends nothing and doesn't count as
		// left.
		assertTrue(MainActivity.IsOrientationLeft());
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		assertFalse(MainActivity.IsOrientationLeft());
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(List.of("0", "1"), sent("SDKOrientationChange"));
		assertFalse(MainActivity.IsOrientationLeft());
	}

	@Test
	public void screenSizeOnceInitialised() {
		launch();
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, MainActivity.SDKGetScreenWidth());
		assertEquals(metrics.heightPixels, MainActivity.SDKGetScreenHeight());
	}

	@Test
	public void notchAndBars() {
		MainActivity activity = launch();
		int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Launch is expected to leave the activity immersive, with the navigation and status bars
		// hidden.
		assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
		assertFalse(MainActivity.HasNotch());
		assertFalse(MainActivity.IsFullScreenCutout());
		assertFalse(MainActivity.hasNotchInScreen(activity));
		assertTrue(MainActivity.getStatusBarHeight() > 0);
		assertTrue(MainActivity.getNavigationBarHeight() > 0);
		MainActivity.setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());
	}

	@Test
	@SuppressWarnings("removal")
	public void quitEndsTheProcess() {
		MainActivity activity = launch();
		SecurityManager previous = System.getSecurityManager();
		// Every permission is allowed, so the previous manager can be set back. Only exit is
		// refused, and its status is carried in the exception, so the test's process survives
		// QuitUnity.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			MainActivity.QuitUnity();
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// Besides exiting with 0, QuitUnity is expected to kill its own pid and finish the
		// activity.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(activity.isFinishing());
	}
}
