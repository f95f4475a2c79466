/*
 * Puts version 2 in update.inf so main offers an update, then checks each answer. NO goes on to
 * the normal start. YES without the write permission asks for it and ends the app on refusal. YES
 * with the permission downloads vbo_bi.apk into Download and offers to install it. YES when the
 * server lacks the apk logs an error and saves nothing.
 */
package vob.application.bi_umbria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UpdateTest extends AppDriver {
	/**
	 * The permission the download asks for; its refusal is replayed below.
	 */
	private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

	@Test
	public void aNewerVersionIsOfferedDownloadedAndSaved() throws Exception {
		// A version above the app's 1.0 makes the UPLOAD dialog appear at start.
		Files.write(new File(data, "update.inf").toPath(), "2".getBytes());
		File saved = new File(Environment.getExternalStorageDirectory(), "Download/vbo_bi.apk");
		main m = start();
		press(dialog("UPLOAD"), AlertDialog.BUTTON_NEGATIVE); // NO: the start goes on
		drive(() -> m._bt1.IsInitialized());
		assertTrue(new File(main._shared, "vob.db").exists());

		main refused = start();
		press(dialog("UPLOAD"), AlertDialog.BUTTON_POSITIVE); // SI
		drive(() -> shadowOf(refused).getLastRequestedPermission() != null);
		assertEquals(WRITE, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
		// -1 equals PackageManager.PERMISSION_DENIED, so this replays the user refusing.
		refused.onRequestPermissionsResult(1, new String[] {WRITE}, new int[] {-1});
		dialog("errore permessi");
		assertTrue(refused.isFinishing());
		assertFalse(saved.exists());
		assertNoInstall();

		// Granted for the rest of the test, so later starts do not ask again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, "android.permission.READ_EXTERNAL_STORAGE");
		main granted = start();
		press(dialog("UPLOAD"), AlertDialog.BUTTON_POSITIVE);
		drive(() -> LoginTest.shadowMessage(dialog("UPLOAD")).startsWith("Aggiornamento scaricato nella cartella Download"));
		// The saved file must match the server's apk byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(data, "vbo_bi.apk").toPath()), Files.readAllBytes(saved.toPath()));
		press(dialog("UPLOAD"), AlertDialog.BUTTON_POSITIVE); // SI on Install ends the app
		assertTrue(granted.isFinishing());

		saved.delete();
		new File(data, "vbo_bi.apk").delete();
		start();
		press(dialog("UPLOAD"), AlertDialog.BUTTON_POSITIVE);
		drive(() -> logged("Error: "));
		assertFalse(saved.exists());
		assertNoInstall();
	}

	/**
	 * Waits 300 ms, then checks that the latest UPLOAD dialog never reached the downloaded
	 * message.
	 */
	private void assertNoInstall() {
		drive(300);
		assertFalse(LoginTest.shadowMessage(dialog("UPLOAD")).startsWith("Aggiornamento scaricato"));
	}
}
