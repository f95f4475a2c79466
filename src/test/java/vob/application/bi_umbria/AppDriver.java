package vob.application.bi_umbria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.ServerStandIn;

/** Does the phone's part: serves a copy of stubs/data, starts activities, presses keys, idles the looper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppDriver {
	protected File data;
	protected ServerStandIn server;
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

	@Before
	public void serve() throws Exception {
		// Each test gets its own copy, so tests that change or delete the server's files leave
		// stubs/data as it is.
		data = Files.createTempDirectory("standin").toFile();
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		server = new ServerStandIn(data);
		server.useAsProxy();
		// The folder that a downloaded update is saved into.
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts main as the launcher does and drives it until it settles on L1 or a dialog. */
	protected main start() {
		main m = open(main.class, null);
		// Done when main finishes, when L1's login button is ready, or when a dialog is on screen.
		drive(() -> m.isFinishing() || (m._bt1 != null && m._bt1.IsInitialized()) || showing() != null);
		return m;
	}

	/** Opens an activity over the current one, as the system does for startActivity. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause().stop();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		stack.add(c);
		return c.get();
	}

	/** Opens the activity that the app asked the system to start. */
	protected <T extends Activity> T next(Class<T> cls) {
		// Waits until the app has asked to start an activity. getNextStartedActivity then takes
		// that intent off the queue.
		drive(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return open(cls, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Presses Back on the top activity; one that finishes gives the screen back to the one below. */
	protected void back() {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		// Both the down and the up event are sent, as a real key press does.
		top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		drive(100);
		// An activity that handles Back without finishing, for example to show a toast, stays on
		// the stack.
		if (top.get().isFinishing()) {
			top.pause().stop().destroy();
			stack.remove(top);
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).restart().resume();
			drive(100);
		}
	}

	protected void drive(BooleanSupplier done) {
		// Wall-clock limit of 20 s for the whole wait.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			drive(10);
			if (done.getAsBoolean())
				return;
		}
		fail("the app did not get there in 20 s");
	}

	protected void drive(long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			// Each step moves the looper on by 10 ms of fake time, then sleeps 5 ms of real time
			// so work on other threads can go on.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The dialog on screen, if any. */
	protected AlertDialog showing() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				return (AlertDialog) d;
		return null;
	}

	/** Waits for the dialog with this title to be shown (it may be dismissed since) and returns it. */
	protected AlertDialog dialog(String title) {
		drive(() -> find(title) != null);
		return find(title);
	}

	private AlertDialog find(String title) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Newest first, so a title shown more than once returns its latest dialog.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (String.valueOf(shadowOf((AlertDialog) shown.get(i)).getTitle()).equals(title))
				return (AlertDialog) shown.get(i);
		return null;
	}

	protected void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		drive(200);
	}

	protected boolean logged(String text) {
		// Looks in the log tag that the app's messages are written to.
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains(text));
	}

	protected String dayLog() {
		try {
			// The day log file that the app writes in main._shared.
			return Files.readString(new File(main._shared, main._filelog).toPath());
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** Logs in with this code on L1. */
	protected void login(main m, String code) {
		m._txt_login.setText(code);
		m._bt1.getObject().performClick();
		drive(300);
	}
}
