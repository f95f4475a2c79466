package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppDriver {
	@Test
	public void firstStartSyncsFilesAndShowsL1() throws Exception {
		main m = start();
		assertTrue(logged("nessuna apk nuova"));
		// Equal lengths show the whole database came across.
		assertEquals(new File(data, "vob.db").length(), new File(main._shared, "vob.db").length());
		assertTrue(new File(main._shared).getPath().endsWith("logapp"));
		assertEquals("file aggiornati correttamente: vob.db--vobtxt.txt", ShadowToast.getTextOfLatestToast());
		assertTrue(dayLog().contains("#start app#" + main._d));
		assertTrue(dayLog().contains("#check file db#" + main._d));
		assertNull(showing());
		assertEquals("Vob_Bi_Ver: 1.0", m.getTitle().toString());
		assertEquals("Benvenuti in Vob Bi Umbria", m._label1.getText());
		// An alpha of 0x96 is 150 of 255, about 59% opaque white.
		assertEquals(0x96FFFFFF, ((ColorDrawable) m._txt_login.getObject().getBackground()).getColor());
		// LS_l1 scaled the designer's places: the image was laid out at 110dp, 10dp, 100dp x 100dp
		assertTrue(m._imageview1.getWidth() > 0 && m._imageview1.getWidth() != 100);
		// The wrapper's width matches the view's own, so the wrapper reads the laid-out view.
		assertEquals(m._imageview1.getWidth(), m._imageview1.getObject().getWidth());
		assertEquals("Login", m._bt1.getText());

		Files.write(new File(data, "vobtxt.txt").toPath(), "nuovo testo\n".getBytes());
		ShadowToast.reset();
		m = start(); // created again in the same process: firsttime is false
		assertEquals("nuovo testo", m._label1.getText());
		assertEquals("file aggiornati correttamente: vob.db--vobtxt.txt", ShadowToast.getTextOfLatestToast());
	}
}
