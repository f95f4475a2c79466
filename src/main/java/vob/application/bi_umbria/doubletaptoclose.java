/*
 * Counts taps within a time window and calls back once enough have come. _initialize stores the
 * message, the target module, the sub name, the tap count and the window in milliseconds. Each
 * _taptoclose call then either shows the message as a toast or, on the last tap, resets the count
 * and calls the sub on the target. _count and _first carry the state between taps, so _initialize
 * must run before the first tap.
 */
package vob.application.bi_umbria;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class doubletaptoclose extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
 private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
          ba = new BA(_ba, this, htSubs, "vob.application.bi_umbria.doubletaptoclose");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
      }
      ba.raiseEvent2(null, true, "class_globals", false);
 }

public String _message = "";
public Object _callback = null;
public String _eventname = "";
public int _taps = 0;
public int _interval = 0;
public int _count = 0;
public long _first = 0L;
public String  _class_globals() throws Exception{
_message = "";
_callback = null;
_eventname = "";
_taps = 0;
_interval = 0;
_count = 0;
_first = 0L;
return "";
}
public String  _initialize(BA _ba,String _msg,Object _module,String _event,int _ntaps,int _ms) throws Exception{
innerInitialize(_ba);
_message = _msg;
_callback = _module;
_eventname = _event;
_taps = _ntaps;
_interval = _ms;
return "";
}
/** Each tap counts from the first one; a tap after the interval starts the count again. */
public String  _taptoclose() throws Exception{
long _now = DateTime.getNow();
// With _taps 2 and _interval 1000, a tap at 0 ms sets _first and makes the count 1, which shows
// the toast. A tap at 600 ms makes it 2 and calls the sub. A tap at 1500 ms instead restarts the
// count and shows the toast again.
if (_count==0 || _now-_first>_interval) { 
_count = 0;
_first = _now;
}
_count = _count+1;
if (_count<_taps) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),Common.False);
}else {
// Reset before the call, so the next tap starts a new series.
_count = 0;
Common.CallSubNew(ba,_callback,_eventname);
}
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
