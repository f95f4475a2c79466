// Stand-in for the app framework's runtime: the cross-platform dialog call.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XViewWrapper {
	public static class XUI {
		public Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
			return Common.MsgboxAsync(message, title, ba);
		}
	}
}
