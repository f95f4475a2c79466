package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartWithoutFilesTest extends AppDriver {
	@Test
	public void missingDbOffersCloseOrRetry() throws Exception {
		// kept holds the database outside data so it can be put back later.
		File db = new File(data, "vob.db"), txt = new File(data, "vobtxt.txt"), kept = Files.createTempFile("db", "").toFile();
		Files.move(db.toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Without update.inf the version check cannot be made.
		new File(data, "update.inf").delete(); // the version cannot be read either: the start goes on
		main m = start();
		dialog("aggiornamento KO"); // vob.db failed, vobtxt.txt came
		press(dialog("ERRORE FILE"), AlertDialog.BUTTON_POSITIVE); // CHIUDI
		assertTrue(m.isFinishing());
		assertTrue(dayLog().contains("#DB_ASSENTE"));

		m = start();
		AlertDialog error = dialog("ERRORE FILE");
		// Reset, so the count below covers only the dialogs shown after RIPROVA.
		ShadowDialog.reset();
		press(error, AlertDialog.BUTTON_NEGATIVE); // RIPROVA, while the server still lacks vob.db
		AlertDialog ko = dialog("aggiornamento KO");
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // no "file ok"
		assertFalse(m.isFinishing()); // the app ends once the message is read
		press(ko, AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());

		m = start(); // the server has the files again by the time RIPROVA is pressed
		error = dialog("ERRORE FILE");
		// The files come back after the error is on screen but before RIPROVA.
		Files.copy(kept.toPath(), db.toPath());
		Files.write(txt.toPath(), "di nuovo\n".getBytes());
		press(error, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog ok = dialog("file ok");
		assertFalse(m.isFinishing());
		press(ok, AlertDialog.BUTTON_POSITIVE);
		assertTrue(m.isFinishing());
		assertTrue(new File(main._shared, "vob.db").length() > 0);

		// This start finds the local database, so it shows no error and goes on to L1.
		m = start();
		assertFalse(m.isFinishing());
		assertTrue(m._bt1.IsInitialized());
		assertTrue(m._label1.getText().equals("di nuovo"));
	}
}
