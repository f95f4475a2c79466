package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;

public class PostFailuresTest extends AppDriver {
	@Test
	public void failedPostsAreLoggedAndABadDbIsReported() throws Exception {
		main m = start();
		// Stopped before login, so the post for opening the shift fails and is logged.
		server.stop(); // the web service cannot be reached
		login(m, "1003");
		next(vob_main.class);
		assertTrue(dayLog().contains("invio al webservice#" + main._d + "#"));
		back(); // vob_main ends, main is on screen again

		// Without the table, the next login's query fails.
		SQLiteDatabase.openDatabase(new File(main._shared, "vob.db").getPath(), null, 0).execSQL("drop table agenti");
		login(m, "1003");
		assertEquals("errore caricamento database", LoginTest.shadowMessage(dialog("errore dati vob.db")));

		// Two Backs in a row: the double tap that closes the shift.
		back();
		back();
		drive(() -> dayLog().contains("#closed turno#"));
		// Two failed posts: the opening at the first login and the closing.
		assertEquals(2, dayLog().split("invio al webservice#").length - 1);
		drive(m::isFinishing); // the app closes though the web service was not told
	}
}
