/*
 * Shows a drop-down list of operators read from the app's SQLite database and logs the one picked.
 * onCreate sets up a BALayout and polls every 5 ms until it has a width. Only then does it build
 * the activity BA, run main's process globals, raise globals and raise activity_create. globals
 * must come first because it creates the panel and the droplist that activity_create fills.
 * mostCurrent points at the resumed instance and is cleared on pause, so the static subs reach the
 * activity on screen.
 */
package vob.application.bi_umbria;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class vob_dati extends Activity {
	public static vob_dati mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public droplist _dl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "vob.application.bi_umbria", "vob.application.bi_umbria.vob_dati");
		    processBA.loadHtSubs(this.getClass());
		}
        // Cleared here and set again in afterFirstLayout, so no activity BA is held between the
        // two.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops once the first layout has been handled, or if the activity was paused before
			// it.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet, so the check is
			// posted again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that is no longer current skips the whole setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "vob.application.bi_umbria", "vob.application.bi_umbria.vob_dati");
        // Held weakly, so the shared process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (vob_dati) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later creations in the same process pass false to activity_create.
		isFirst = false;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (this == mostCurrent)
            mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
	}
    public static Class<?> getObject() {
		return vob_dati.class;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL _s = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
mostCurrent._activity.LoadLayout("Ld",mostCurrent.activityBA);
// Must follow LoadLayout, which fills _panel1 from the layout. As the drop-list test shows,
// "operatore" becomes the label text and dl_selected is the sub run on a pick.
mostCurrent._dl._initialize(mostCurrent.activityBA,mostCurrent._panel1,"operatore","dl_selected");
_s = new anywheresoftware.b4a.sql.SQL();
// false means vob.db in main._shared is not created if it is absent.
_s.Initialize(main._shared,"vob.db",Common.False);
// the operators' names fill the drop-down list
_c = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _s.ExecQuery2("select nominativo from agenti",null));
// With no rows getRowCount is 0, so the loop does not run and the list stays empty.
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
mostCurrent._dl._dlitems.Add(_c.GetString("nominativo"));
}
_c.Close();
return "";
}
public static String  _dl_selected() throws Exception{
// Logs the zero-based position and the value, so picking the second name logs "operatore scelto: 1
// Lucia Bianchi".
Common.LogImpl("8131073","operatore scelto: "+BA.NumberToString(mostCurrent._dl._selpos)+" "+mostCurrent._dl._selval,0);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dl = new droplist();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
