/*
 * A drop-down selector built on a panel the caller supplies. initialize splits that panel into a
 * text label and a square image button at its right edge, and adds a hidden list panel to the
 * panel's parent, just below it. Tapping the button toggles that list, refilling it from dlitems
 * each time it opens. Picking an item stores its position and value, shows the value in the label,
 * queues a delayed call on vob_dati to the sub named by the event name, and closes the list.
 * initialize must run first, because it sets up the BA and lays out the views the other methods
 * use.
 */
package vob.application.bi_umbria;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class droplist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub map; the first instance to initialize loads it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
 /**
  * Creates this instance's BA only once. In shell mode it calls _class_globals by reflection;
  * otherwise it raises the class_globals event through the BA.
  */
 private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
          ba = new BA(_ba, this, htSubs, "vob.application.bi_umbria.droplist");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
      }
      if (BA.isShellModeRuntimeCheck(ba)) {
                this.getClass().getMethod("_class_globals", droplist.class).invoke(this, new Object[] {null}); 
      }
      else
		ba.raiseEvent2(null, true, "class_globals", false);
 }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmn = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btnmn = null;
public anywheresoftware.b4a.objects.PanelWrapper _dpnl = null;
public anywheresoftware.b4a.objects.ListViewWrapper _dlst = null;
public anywheresoftware.b4a.objects.collections.List _dlitems = null;
/**
 * Whether the drop panel is showing; both the button toggle and the item handler branch on it.
 */
public boolean _isopen = false;
/**
 * Set to -1 by initialize until an item is picked.
 */
public int _selpos = 0;
public String _selval = "";
/**
 * Name of the sub on vob_dati that is called after each selection made while the list is open.
 */
public String _selevent = "";
public vob.application.bi_umbria.main _main = null;
public vob.application.bi_umbria.starter _starter = null;
public vob.application.bi_umbria.vob_main _vob_main = null;
public vob.application.bi_umbria.vob_dati _vob_dati = null;
public vob.application.bi_umbria.downloadservice _downloadservice = null;
public vob.application.bi_umbria.vob_dati_f _vob_dati_f = null;
public vob.application.bi_umbria.httputils2service _httputils2service = null;
public String  _btnmn_click() throws Exception{
		int i = 0;
		// Read before the branch; for an empty dlitems it is -1, so the refill loop adds nothing.
		final int limit1 = _dlitems.getSize()-1;

		if ((_isopen)) {
			_isopen = anywheresoftware.b4a.keywords.Common.False;
			_dpnl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
			_dpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
		}
		else {

			_isopen = anywheresoftware.b4a.keywords.Common.True;
			// The list is cleared before it is refilled, so repeated opens don't pile up duplicate
			// rows, and items added to dlitems since the last open appear.
			_dlst.Clear();
			for (i = 0; i <= limit1; i++) {
				_dlst.AddSingleLine(BA.ObjectToCharSequence(_dlitems.Get(i)));
			}
			_dpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
			_dpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
		};
		return "";
	}
public String  _class_globals() throws Exception{
		_pnlmn = new anywheresoftware.b4a.objects.PanelWrapper();
		_lblmn = new anywheresoftware.b4a.objects.LabelWrapper();
		_btnmn = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_dpnl = new anywheresoftware.b4a.objects.PanelWrapper();
		_dlst = new anywheresoftware.b4a.objects.ListViewWrapper();
		_dlitems = new anywheresoftware.b4a.objects.collections.List();
		_isopen = false;
		_selpos = 0;
		_selval = "";
		_selevent = "";
		return "";
	}
public String  _dlst_itemclick(int _pos,Object _value) throws Exception{
		_selpos = _pos;
		_selval = BA.ObjectToString(_value);
		// The leading space matches the padding initialize puts before the starting text.
		_lblmn.setText(BA.ObjectToCharSequence(" "+BA.ObjectToString(_value)));

		if ((_isopen)) {

			// The call is queued rather than made at once, and selpos and selval are set above
			// first, so the handler can read the new choice.
			anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,vob.application.bi_umbria.vob_dati.getObject(),_selevent);


			// isopen is true here, so the toggle takes its closing branch and hides the panel.
			_btnmn_click();
		};
		return "";
	}
/**
 * Calls the Android getParent method by reflection on the wrapped view and wraps the result back
 * into a view wrapper.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getparent(anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _rf = new anywheresoftware.b4a.agraham.reflection.Reflection();
		_rf.Target = _cvw.getObject();
		return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), _rf.RunMethod("getParent"));
	}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _mn,String _txt,String _eventname) throws Exception{
innerInitialize(_ba);
int _h = 0;
int _w = 0;
anywheresoftware.b4a.objects.drawable.GradientDrawable _grd = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _grd2 = null;
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _state = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _sb1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _sb2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.PanelWrapper _pn2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;

		// The layout is derived from these two sizes. For a 300x40 panel, the label spans x 0 to
		// 259 (width 259), and the button panel sits at x 260 as a 40x40 square, with a one-pixel
		// gap between them.
		_h = _mn.getHeight();
		_w = _mn.getWidth();
		_pnlmn = _mn;
		_dlitems.Initialize();
		_mn.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
		_grd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
		_grd.Initialize(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,new int[] {anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,220,220,220),anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,160,160,160)});

		_lblmn.Initialize(ba,"");
		_mn.AddView(_lblmn.getObject(),0,0,_w-_h-1,_h);
		_lblmn.setBackground(_grd.getObject());
		_lblmn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
		_lblmn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		_lblmn.setTextSize(18);
		_lblmn.setText(BA.ObjectToCharSequence(" "+_txt));
		_grd2 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
		_grd2.Initialize(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,new int[] {anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,220,220,220),anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,160,160,160)});

		_pn = new anywheresoftware.b4a.objects.PanelWrapper();
		_pn.Initialize(ba,"");
		_mn.AddView(_pn.getObject(),_w-_h,0,_h,_h);
		_pn.setBackground(_grd2.getObject());
		_btnmn.Initialize(ba,"btnMn");
		_pn.AddView(_btnmn.getObject(),0,0,_h,_h);

		_state = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
		_sb1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_sb2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
		_sb1.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"drpimg.png").getObject());
		_sb2.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"drpimgp.png").getObject());

		_state.Initialize();
		// The pressed state is added before the enabled one, because a state list uses the first
		// state that matches, and a pressed button is also enabled.
		_state.AddState(android.R.attr.state_pressed,_sb2.getObject());
		_state.AddState(android.R.attr.state_enabled,_sb1.getObject());
		_btnmn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
		_btnmn.setBackground(_state.getObject());
		_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
		_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
		_dpnl.Initialize(ba,"");
		_dpnl.setBackground(_cd.getObject());

		// the drop-down panel is placed in the parent of the main panel, just below it
		_pn2 = new anywheresoftware.b4a.objects.PanelWrapper();
		// The parent is cast to ViewGroup so that the drop panel can be added beside the main
		// panel instead of inside it, where it would be clipped.
		_pn2.setObject((android.view.ViewGroup)_getparent(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), _mn.getObject())).getObject());
		// The drop panel is shifted right by 3% of the width, has the same width, and is five rows
		// tall. With left 10, w 300 and h 40 it lands at x 19, y top+40, sized 300x200.
		_pn2.AddView(_dpnl.getObject(),(int)(_mn.getLeft()+_w*0.03),_mn.getTop()+_h,_w,5*_h);

		_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
		_cd2.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
		_dlst.Initialize(ba,"dlst");
		// The list fills the drop panel, whose size was set by the AddView call above.
		_dpnl.AddView(_dlst.getObject(),0,0,_dpnl.getWidth(),_dpnl.getHeight());
		_dlst.getSingleLineLayout().Background = _cd2.getObject();
		// The row height equals the main panel height, so five rows fill the 5*h panel.
		_dlst.getSingleLineLayout().setItemHeight(_mn.getHeight());
		_dlst.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
		_dlst.getSingleLineLayout().Label.setTextSize(18);
		_dlst.getSingleLineLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);

		// The panel starts hidden and disabled, in line with isopen being false, so the first tap
		// opens it.
		_dpnl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
		_dpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_isopen = anywheresoftware.b4a.keywords.Common.False;
		_selpos = -1;
		_selval = "";
		_selevent = _eventname;

		return "";
	}

 
    /**
     * Records the sender and reports that no sub was found here.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
