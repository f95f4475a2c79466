/*
 * Drives login, vob_main and vob_dati to check the operator drop-down. It checks the label and the
 * pressed and normal button colours, where the list panel opens relative to panel1, and its rows.
 * It also checks what a pick logs and shows, and that an empty agenti table still opens an empty
 * list.
 */
package vob.application.bi_umbria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

import anywheresoftware.b4a.BALayout;

public class DropListTest extends AppDriver {
	@Test
	public void vobDatiListsTheOperatorsAndReportsThePick() {
		main m = start();
		login(m, "1001");
		vob_main v = next(vob_main.class);
		drive(() -> v._button1.IsInitialized());
		v._button1.getObject().performClick();
		vob_dati d = next(vob_dati.class);
		// The stub database holds three operators, so the list is ready once it has three items.
		drive(() -> d._dl._dlitems.IsInitialized() && d._dl._dlitems.getSize() == 3);
		droplist dl = d._dl;
		assertEquals(" operatore", dl._lblmn.getText());
		StateListDrawable button = (StateListDrawable) dl._btnmn.getObject().getBackground();
		assertEquals(0xFFFF8F00, pixel(button, attr.state_pressed, attr.state_enabled));
		assertEquals(0xFF424242, pixel(button, attr.state_enabled));

		int w = d._panel1.getWidth(), h = d._panel1.getHeight();
		dl._btnmn.getObject().performClick();
		drive(100);
		BALayout.LayoutParams lp = (BALayout.LayoutParams) dl._dpnl.getObject().getLayoutParams();
		// The panel opens right under panel1, shifted right by 3% of its width, as wide as panel1
		// and five rows tall. With w 300 and h 40 it sits 9 px to the right and is 200 px high.
		assertEquals(d._panel1.getLeft() + (int) (w * 0.03), lp.left);
		assertEquals(d._panel1.getTop() + h, lp.top);
		assertEquals(w, lp.width);
		assertEquals(5 * h, lp.height);
		ListView list = dl._dlst.getObject();
		assertEquals(View.VISIBLE, dl._dpnl.getObject().getVisibility());
		assertEquals(3, list.getChildCount());
		assertEquals("Mario Rossi", ((TextView) list.getChildAt(0)).getText().toString());
		// Each row is as tall as panel1.
		assertEquals(h, list.getChildAt(0).getHeight());
		// A second click on the button closes the open list.
		dl._btnmn.getObject().performClick();
		assertFalse(dl._dpnl.getObject().getVisibility() == View.VISIBLE);

		dl._btnmn.getObject().performClick();
		drive(100);
		// Position 1 is the second row. The pick sets the label and _selpos and hides the list.
		list.performItemClick(list.getChildAt(1), 1, 1);
		drive(() -> logged("operatore scelto: 1 Lucia Bianchi"));
		assertEquals(" Lucia Bianchi", dl._lblmn.getText());
		assertEquals(1, dl._selpos);
		assertFalse(dl._dpnl.getObject().getVisibility() == View.VISIBLE);

		back();
		// Empties agenti on disk while vob_main is on screen, so the next vob_dati loads zero
		// rows.
		SQLiteDatabase.openDatabase(new File(main._shared, "vob.db").getPath(), null, 0).execSQL("delete from agenti");
		v._button1.getObject().performClick();
		vob_dati empty = next(vob_dati.class);
		drive(() -> empty._dl._dlitems.IsInitialized());
		empty._dl._btnmn.getObject().performClick();
		drive(100);
		assertTrue(empty._dl._dpnl.getObject().getVisibility() == View.VISIBLE);
		assertEquals(0, empty._dl._dlst.getObject().getCount());
	}

	/**
	 * Sets the drawable's state and reads the top-left pixel of the bitmap that state selects.
	 */
	private static int pixel(StateListDrawable d, int... state) {
		d.setState(state);
		return ((BitmapDrawable) d.getCurrent()).getBitmap().getPixel(0, 0);
	}
}
