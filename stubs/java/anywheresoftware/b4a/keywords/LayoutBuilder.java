// Stand-in for the app framework's runtime: loads a layout of res/layout into a BALayout, binds its
// views to the activity's fields and click subs, and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate = 0.3;
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view's place, size and text by 1 + rate * ((width + height) / (320 + 430) dip - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((width + height) / (750 * Common.Density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			BALayout.LayoutParams lp = (BALayout.LayoutParams) v.vw.getObject().getLayoutParams();
			v.vw.getObject().setLayoutParams(new BALayout.LayoutParams((int) (lp.left * scale), (int) (lp.top * scale),
					(int) (lp.width * scale), (int) (lp.height * scale)));
			if (v.vw.getObject() instanceof TextView) {
				TextView t = (TextView) v.vw.getObject();
				t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
			}
		}
	}

	/**
	 * The framework reads its own .bal layout files from the app's assets; this stub instead
	 * inflates an Android layout resource of the same lower-cased name, whose children must carry
	 * AbsoluteLayout parameters.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String lower = name.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(lower, "layout", ba.context.getPackageName());
		ViewGroup root = (ViewGroup) android.view.LayoutInflater.from(ba.context).inflate(id, null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		Object activity = ba.activity;
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			root.removeViewAt(0);
			parent.addView(v, new BALayout.LayoutParams(lp.x, lp.y, lp.width, lp.height));
			String viewName = v.getId() == View.NO_ID ? "view" + views.size() : ba.context.getResources().getResourceEntryName(v.getId());
			views.put(viewName, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v)));
			bind(ba, activity, viewName, v);
		}
		width = parent.getWidth();
		height = parent.getHeight();
		Class.forName(ba.packageName + ".designerscripts.LS_" + lower)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
	}

	@SuppressWarnings("unchecked")
	private static void bind(final BA ba, Object activity, final String viewName, View v) throws Exception {
		try {
			Field f = activity.getClass().getField("_" + viewName);
			((AbsObjectWrapper<View>) f.get(activity)).setObject(v);
		} catch (NoSuchFieldException e) {
			// a view that the code does not name
		}
		// Only a click sub is wired here; the framework wires each event that the view raises to
		// subs named after the view's event name.
		if (ba.subExists(viewName + "_click")) {
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, viewName + "_click");
				}
			});
		}
	}
}
