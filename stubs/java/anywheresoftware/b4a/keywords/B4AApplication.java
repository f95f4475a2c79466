// Stand-in for the app framework's runtime: the version that the manifest gives.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	private static PackageInfo info() throws Exception {
		return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0);
	}

	public static int getVersionCode() throws Exception {
		return info().versionCode;
	}

	public static String getVersionName() throws Exception {
		return info().versionName;
	}
}
