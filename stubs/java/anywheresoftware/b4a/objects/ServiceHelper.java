// Stand-in for the app framework's runtime: the app has no starter service to wait for.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True: the caller goes on with its layout at once. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean fromService) {
			return true;
		}
	}
}
