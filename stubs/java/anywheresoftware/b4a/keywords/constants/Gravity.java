// Stand-in for the app framework's runtime: Android's gravity constants.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int LEFT = android.view.Gravity.LEFT, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
			CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL, FILL = android.view.Gravity.FILL;
}
