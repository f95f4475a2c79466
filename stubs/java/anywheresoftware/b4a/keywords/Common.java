// Stand-in for the app framework's runtime: the keywords that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;

	/**
	 * Only the message reaches the log here, and id and color are ignored; the framework shows the
	 * color in its IDE's log.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	/** The BA of a component: a module's class (its static processBA), its name, or a class instance. */
	private static BA component(BA ba, Object component) throws Exception {
		if (component instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) component).getBA();
		Class<?> c = component instanceof Class ? (Class<?>) component
				: Class.forName(ba.packageName + "." + String.valueOf(component).toLowerCase(BA.cul));
		return (BA) c.getField("processBA").get(null);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return component(ba, component).raiseEvent2(ba.getTarget(), true, sub, true);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed2(ba, component, sub, new Object[0]);
	}

	/**
	 * The framework starts the target activity or service when it is not running; this stub does
	 * not, and only reads the processBA field that the component's class already holds.
	 */
	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					component(ba, component).raiseEvent2(ba.getTarget(), true, sub, true, args);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows a dialog; its buttons raise msgbox_result with the dialog's sender object. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		// The icon argument is not used here, while the framework shows it in the dialog's title.
		final Object sender = new Object();
		Activity a = ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Msgbox.open.remove(dialog);
				ba.raiseEventFromUI(sender, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		Dialog d = b.show();
		Msgbox.open.add(d);
		return sender;
	}

	public static void StartActivity(BA ba, Object activity) throws Exception {
		Class<?> c = activity instanceof Class ? (Class<?>) activity
				: Class.forName(ba.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul));
		Activity current = ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
		current.startActivity(new Intent(current, c));
	}

	/** Ends every activity of the app; the test JVM, the app's process here, goes on. */
	public static void ExitApplication() {
		for (WeakReference<Activity> w : BA.activities) {
			Activity a = w.get();
			if (a != null && !a.isFinishing())
				a.finish();
		}
		BA.activities.clear();
	}
}
