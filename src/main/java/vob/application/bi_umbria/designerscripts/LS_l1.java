/*
 * Runs the general layout step, which scales every view passed in the map at a fixed rate.
 */
package vob.application.bi_umbria.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_l1 {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
		// The rate is set first so that scaleAll uses it.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		
	}
}
