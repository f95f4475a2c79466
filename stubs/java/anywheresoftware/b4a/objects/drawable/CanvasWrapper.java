// Stand-in for the app framework's runtime: the bitmap wrapper.
package anywheresoftware.b4a.objects.drawable;

public class CanvasWrapper {
	public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.Bitmap> {
	}
}
