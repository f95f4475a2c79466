// Stand-in for the app framework's runtime: the answers a dialog's buttons give.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE,
			CANCEL = android.content.DialogInterface.BUTTON_NEUTRAL,
			NEGATIVE = android.content.DialogInterface.BUTTON_NEGATIVE;
}
