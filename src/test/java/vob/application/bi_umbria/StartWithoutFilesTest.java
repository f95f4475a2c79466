package vob.application.bi_umbria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartWithoutFilesTest extends AppDriver {
	@Test
	public void missingDbOffersCloseOrRetry() throws Exception {
		File db = new File(data, "vob.db"), txt = new File(data, "vobtxt.txt"), kept = Files.createTempFile("db", "").toFile();
		Files.move(db.toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		txt.delete();
		main m = start();
		dialog("aggiornamento KO");
		press(dialog("ERRORE FILE"), AlertDialog.BUTTON_POSITIVE); // CHIUDI
		assertTrue(m.isFinishing());
		assertTrue(dayLog().contains("#DB_ASSENTE"));

		m = start(); // the server has the files again by the time RIPROVA is pressed
		AlertDialog error = dialog("ERRORE FILE");
		Files.copy(kept.toPath(), db.toPath());
		Files.write(txt.toPath(), "di nuovo\n".getBytes());
		press(error, AlertDialog.BUTTON_NEGATIVE); // RIPROVA
		dialog("file ok");
		assertTrue(m.isFinishing());
		assertTrue(new File(main._shared, "vob.db").length() > 0);

		m = start();
		assertFalse(m.isFinishing());
		assertTrue(m._bt1.IsInitialized());
		assertTrue(m._label1.getText().equals("di nuovo"));
	}
}
