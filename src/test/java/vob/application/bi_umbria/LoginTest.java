/*
 * Checks the login screen. Blank and unknown codes get their dialogs and send nothing. A known
 * code names the operator, writes the open-shift line to the day log and posts a SOAP call with
 * msg3 "1" and "Turno Aperto". It then leads to vob_main and its Dati button.
 */
package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class LoginTest extends AppDriver {
	@Test
	public void loginChecksTheCodeReportsTheShiftAndOpensVobMain() throws Exception {
		main m = start();
		// A code of only spaces is treated as empty.
		login(m, "  ");
		assertEquals("inserire le credenziali corrette", shadowMessage(dialog("login ko")));
		login(m, "9999");
		assertEquals("utente non autenticato", shadowMessage(dialog("errore credenziali")));
		assertTrue(server.calls.isEmpty());

		login(m, "1002");
		assertEquals("utente autenticato", shadowMessage(dialog("Login OK")));
		assertEquals("Lucia Bianchi", m._label2.getText());
		assertTrue(dayLog().contains("#open turno#" + main._d + "-" + main._t1 + "#1002"));
		drive(() -> server.calls.size() == 1);
		Map<String, String> call = server.calls.get(0);
		assertEquals("http://203.0.113.3:81/ws_logtime.asmx", call.get("url"));
		assertEquals("application/soap+xml", call.get("contentType"));
		assertEquals("1002", call.get("id0"));
		assertEquals(main._d, call.get("dt1"));
		assertTrue(call.get("tm2").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("1", call.get("msg3"));
		assertEquals("Turno Aperto", call.get("msg4"));
		vob_main v = next(vob_main.class);
		drive(() -> v._button1 != null && v._button1.IsInitialized());
		assertEquals("Dati", v._button1.getText());
	}

	/**
	 * Reads a dialog's message through its Robolectric shadow. PostFailuresTest and UpdateTest use
	 * it too.
	 */
	static String shadowMessage(android.app.AlertDialog d) {
		return String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
	}
}
