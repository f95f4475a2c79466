// Stand-in for the app framework's runtime: a bitmap as a drawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class BitmapDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
	public void Initialize(Bitmap bitmap) {
		setObject(new android.graphics.drawable.BitmapDrawable(anywheresoftware.b4a.BA.applicationContext.getResources(), bitmap));
	}
}
