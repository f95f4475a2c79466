/*
 * Checks that leaving main takes two Back presses within the tap interval and that closing the
 * shift is reported. The first press after vob_main only toasts, and a press after 1.1 s counts as
 * a first one again. A second press in time sends a call with msg3 "3" and "turno chiuso", writes
 * the closed line to the day log and finishes main.
 */
package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CloseTest extends AppDriver {
	@Test
	public void backTwiceClosesTheShiftAndEndsTheApp() throws Exception {
		main m = start();
		login(m, "1001");
		next(vob_main.class);
		back(); // vob_main ends, main is on screen again
		// The login's open-shift call is the only one so far, so later counts single out the close
		// call.
		drive(() -> server.calls.size() == 1);
		ShadowToast.reset();
		back();
		assertEquals("Tap 2 volte per uscire", ShadowToast.getTextOfLatestToast());
		drive(1100); // a tap after the interval counts as a first one again
		ShadowToast.reset();
		back();
		assertEquals("Tap 2 volte per uscire", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// A lone tap sends nothing to the server.
		assertEquals(1, server.calls.size());

		back();
		drive(() -> server.calls.size() == 2);
		Map<String, String> call = server.calls.get(1);
		assertEquals("1001", call.get("id0"));
		assertEquals(main._d, call.get("dt1"));
		assertTrue(call.get("tm2").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("3", call.get("msg3"));
		assertEquals("turno chiuso", call.get("msg4"));
		drive(m::isFinishing);
		assertTrue(dayLog().contains("#closed turno#" + main._d + "-" + main._t1 + "#1001"));
	}
}
