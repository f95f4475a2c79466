// Stand-in for the app framework's runtime: colour constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int White = 0xFFFFFFFF, Black = 0xFF000000, Gray = 0xFF888888, LightGray = 0xFFCCCCCC;

	public static int ARGB(int alpha, int red, int green, int blue) {
		return android.graphics.Color.argb(alpha, red, green, blue);
	}
}
