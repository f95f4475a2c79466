/*
 * Not a check: it starts main, idles one more second so late toasts and dialogs land, and writes
 * every B4A log line to standard output. It also prints the title, any dialog title and the latest
 * toast, and draws the window's decor view into a PNG.
 */
package vob.application.bi_umbria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: main on Robolectric against the server stand-in; prints the log, saves target/start.png. */
public class Start extends AppDriver {
	@Test
	public void run() throws Exception {
		main m = start();
		drive(1000);
		ShadowLog.getLogsForTag("B4A").forEach(l -> System.out.println(l.msg));
		System.out.println("title: " + m.getTitle() + (showing() == null ? "" : "; dialog: " + org.robolectric.Shadows.shadowOf(showing()).getTitle())
				+ "; toast: " + ShadowToast.getTextOfLatestToast());
		View decor = m.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and the native graphics mode lets draw
		// put real pixels into it.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
