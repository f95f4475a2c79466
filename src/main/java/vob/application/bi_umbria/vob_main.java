/*
 * An activity whose layout holds one button that opens vob_dati. Start-up follows the same order
 * as vob_dati: a BALayout first, polled every 5 ms until it has a width, then the activity BA,
 * main's process globals, globals and activity_create. mostCurrent tracks the resumed instance, so
 * the static subs reach its views.
 */
package vob.application.bi_umbria;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class vob_main extends Activity {
	public static vob_main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "vob.application.bi_umbria", "vob.application.bi_umbria.vob_main");
		    processBA.loadHtSubs(this.getClass());
		}
        // Dropped until afterFirstLayout makes the new activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "vob.application.bi_umbria", "vob.application.bi_umbria.vob_main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // Main's process-wide setup runs before globals and activity_create are raised.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (vob_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Only the first creation in the process passes true as firsttime.
		isFirst = false;
	}
    @Override
	public void onPause() {
		super.onPause();
        // Only the current instance clears mostCurrent, so pausing an older one leaves the newer
        // one in place.
        if (this == mostCurrent)
            mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        // Resuming after vob_dati closes makes this instance current again, so its button click
        // reaches it.
        mostCurrent = this;
	}
    public static Class<?> getObject() {
		return vob_main.class;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// L2 holds button1, which globals created; the login test reads its text as "Dati".
mostCurrent._activity.LoadLayout("L2",mostCurrent.activityBA);
return "";
}
public static String  _button1_click() throws Exception{
// Only asks the system to start vob_dati. This activity stays below, so Back from vob_dati returns
// here, as the drop-list test relies on.
Common.StartActivity(processBA,vob_dati.getObject());
return "";
}
public static String  _globals() throws Exception{
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
