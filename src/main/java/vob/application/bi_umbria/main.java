/*
 * Hosts the app's login screen and its startup sync on the B4A runtime: Android lifecycle
 * callbacks are passed to a process-wide BA, which raises the script-side subs such as
 * activity_create, activity_resume and activity_keypress. On create, a resumable state machine
 * compares the installed version code with one read over HTTP and offers an apk download. It then
 * pulls vob.db and vobtxt.txt from an FTP server into a shared folder, appends to a daily log file
 * and loads layout L1 only when the database is present. The login button looks the operator code
 * up in the local SQLite database and posts a SOAP message before starting vob_main; the double
 * BACK press posts a closing message and exits. Static fields carry process-wide state shared by
 * all these subs, while the view fields are rebuilt for each activity instance by _globals.
 */
package vob.application.bi_umbria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * The activity class also implements B4AActivity, so the runtime can register menu items on it and
 * reach it through processBA.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Instance that is currently in front: set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Script code reaches views through it, so it is null while paused.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout, so afterFirstLayout runs only
	 * once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; passed to the sub as
	 * its FirstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of every module are set only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate; it outlives activity recreation and dispatches
	 * all events and hooks.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one main instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    public static RuntimePermissions _rp = null;
/**
 * Folder returned by GetSafeDirDefaultExternal("logapp") in activity_create; the database, the
 * text file and the log are all read and written relative to it.
 */
public static String _shared = "";
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Trimmed operator code stored after a successful login and sent as id0 in the SOAP messages.
 */
public static String _id_op = "";
public static anywheresoftware.b4a.sql.SQL _s = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * One writer reused for every log append; each use follows the sequence Initialize on an append
 * stream, WriteLine, Close.
 */
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
/**
 * Date (yyyy-MM-dd) taken when the process globals ran; _t1 is refreshed by each flow before it
 * logs.
 */
public static String _d = "";
public static String _t1 = "";
/**
 * Log file name built from the process start date, so a process that runs past midnight keeps
 * writing to the earlier day's file.
 */
public static String _filelog = "";
public static String _filevob = "";
public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
public static String _ipftp = "";
public static String _ftpuser = "";
public static String _ftppwd = "";
public static doubletaptoclose _dt = null;
public static String _server = "";
public static String _ws_name = "";
public static anywheresoftware.b4a.objects.collections.List _l = null;
/**
 * Installed version code as a string; compared numerically with _webversion in activity_create.
 */
public static String _versione = "";
public static String _webversion = "";
/**
 * Apk file name set by _downloadfile and read by JobDone to name the saved file; _globals resets
 * it to "" on each activity create.
 */
public static String _filename = "";
public static String _msg = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_login = null;
public starter _starter = null;
public vob_main _vob_main = null;
public vob_dati _vob_dati = null;
public downloadservice _downloadservice = null;
public vob_dati_f _vob_dati_f = null;
public httputils2service _httputils2service = null;

/**
 * Returns true when any of the four activities has a non-null mostCurrent; for main that field is
 * cleared in onPause unless dontPause is set.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (vob_main.mostCurrent != null);
vis = vis | (vob_dati.mostCurrent != null);
vis = vis | (vob_dati_f.mostCurrent != null);
return vis;}
		
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(getApplicationContext(), null, null, "vob.application.bi_umbria", "vob.application.bi_umbria.main");
		    processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises activity_resume, so nothing treats the
        // activity as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity BA reference so shared code cannot reach the previous instance's
        // BA before the new one is built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does its work again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout wait is posted here; otherwise wl is
        // handed to the starter helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then writes the measured size into its
	 * layout params and calls afterFirstLayout. It stops early if the first layout already ran or
	 * the activity paused first.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and ActivityWrapper, runs process globals and then globals, raises
	 * activity_create with isFirst, and then activity_resume. Leaves at once if another instance
	 * has become current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "vob.application.bi_umbria", "vob.application.bi_umbria.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode SHELL is raised once per process and CREATE on every create, before the
        // wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "vob.application.bi_umbria.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals must exist before per-activity globals, and both before
        // activity_create, which uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can hand control elsewhere; if this instance is no longer current, the
		// resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so it runs only on API 11 and later; the menu is then rebuilt
        // from the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so the raised sub name matches however the
			// item was named.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to its click listener or to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the sub exists, so there is no dispatch cost
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object serves as the module target for CallSubDelayed, CallSubNew, WaitFor and the
     * httpjob callbacks in this file.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached results of subExists, looked up on the first key event only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key; false with BACK finishes the activity. Here
		 * _activity_keypress returns true for BACK, so BACK always goes to the double-tap helper
		 * and never reaches finish.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and does nothing if a different instance has become current by the
     * time the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passed to processBA, which routes the result to whatever started the activity for a
		// result; the hook receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	
	/**
	 * Raises the globals sub, which is _globals below.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

/**
 * Starts the resumable create flow; the call returns at the first WaitFor, and the runtime resumes
 * the object with the event results.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Create flow as a state machine: version check (states 0–15), FTP download loop (16–27), log and
 * file checks (28–37), missing-database dialog (39–45). States 47–52 receive the WaitFor results.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(vob.application.bi_umbria.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
vob.application.bi_umbria.main parent;
boolean _firsttime;
int limit33;
int step33;
httpjob _j = null;
Object _sf1 = null;
int _result = 0;
List _list1 = null;
int _i = 0;
Object _sf = null;
String _serverpath = "";
boolean _success = false;
String _f1 = "";
String _f2 = "";
File.TextReaderWrapper _textreader2 = null;
String _line = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// The time format must be set first because DateTime.Time formats with the current time pattern.
DateTime.setTimeFormat("HH:mm:ss");
main._t1 = DateTime.Time(DateTime.getNow());
// Sets up the double-tap helper that BACK presses are routed to; it is given BeforeClose as the
// sub to call on this module.
main._dt._initialize(processBA,"Tap 2 volte per uscire",main.getObject(),"BeforeClose",2,1000);
main._shared = main._rp.GetSafeDirDefaultExternal("logapp");
main._versione = BA.NumberToString(B4AApplication.getVersionCode());
// reads the version code published on the update server
_j = new httpjob();
_j._initialize(processBA,"",main.getObject());
_j._download("http://203.0.113.29/update.inf");
// Suspends here; the runtime resumes at state 47 with the finished httpjob in result[0].
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 47;
return;

case 1:
this.state = 4;
// The server version is read only when the job succeeded; otherwise _webversion keeps its earlier
// value.
if (_j._success) {
this.state = 3;
}
break;

case 3:
this.state = 4;
main._webversion = _j._getstring();
Common.LogImpl("7131088","versione sul web server:  "+main._webversion,0);
break;

case 4:
this.state = 5;
// Released before the comparison; the response text was already copied into _webversion.
_j._release();
break;

case 5:
this.state = 16;
// The && short-circuits, so the server value is parsed only after a successful download. Example:
// installed "5", server "6" gives 5.0 < 6.0, so the update prompt is shown.
if (_j._success && Double.parseDouble(main._versione)<Double.parseDouble(main._webversion)) {
this.state = 7;
}else {
this.state = 15;
}
break;

case 7:
this.state = 8;
Common.LogImpl("7131093","new apk disponibile",0);
// Async dialog with SI as the positive button and NO as the negative one; the answer arrives in
// state 48.
_sf1 = Common.Msgbox2Async(BA.ObjectToCharSequence("Attenzione!!.\u00e8 disponibile un aggiornamento.cliccare su SI per il download"),BA.ObjectToCharSequence("UPLOAD"),"SI","","NO",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, _sf1);
this.state = 48;
return;

case 8:
this.state = 13;
// Only POSITIVE starts the apk download; any other answer goes straight on to the FTP sync.
if (_result==DialogResponse.POSITIVE) {
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 13;
// Deferred call, so downloadfile runs after this sub yields and the apk download runs alongside
// the FTP sync.
Common.CallSubDelayed(processBA,main.getObject(),"downloadfile");
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
break;

case 15:
this.state = 16;
Common.LogImpl("7131106","nessuna apk nuova ",0);
break;

case 16:
// the FTP client is closed at the end of every sync, so it is set up on every create
this.state = 18;
break;

case 18:
this.state = 19;
// Port 21 in passive mode, with the credentials set in _process_globals.
main._ftp.Initialize(processBA,"FTP",main._ipftp,21,main._ftpuser,main._ftppwd);
main._ftp.setPassiveMode(true);
break;

case 19:
this.state = 20;
_list1 = new List();
_list1.Initialize();
// Order matters: the download loop and the toast text read index 0 and index 1 of this list.
_list1.AddAll(Common.ArrayToList(new String[]{"vob.db","vobtxt.txt"}));
break;

case 20:
// downloads every file of the list from the FTP server
this.state = 23;
// Lowered For loop: state 49 tests the bound, 22 is the body, 50 increments. With two files, _i
// takes 0 and 1, and the loop leaves at 2 for state 23.
step33 = 1;
limit33 = _list1.getSize()-1;
_i = 0;
this.state = 49;
break;

case 22:
this.state = 50;
// Each remote name is saved under the same name in _shared; the completion result comes back
// through state 51.
_sf = main._ftp.DownloadFile(processBA,BA.ObjectToString(_list1.Get(_i)),false,main._shared,BA.ObjectToString(_list1.Get(_i)));
Common.WaitFor("ftp_downloadcompleted", processBA, this, _sf);
this.state = 51;
return;

case 23:
this.state = 28;
// _success is the AND of every file's result, built in state 51.
if (_success) {
this.state = 25;
}else {
this.state = 27;
}
break;

case 25:
this.state = 28;
Common.LogImpl("7131131","ftp close",0);
// The FTP client is closed on both branches, which is why state 18 initializes it again on each
// create.
main._ftp.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("file aggiornati correttamente: "+_f1+"--"+_f2),BA.ObjectToBoolean("true"));
break;

case 27:
this.state = 28;
main._ftp.Close();
Common.LogImpl("7131136","Error uploading file",0);
Common.MsgboxAsync(BA.ObjectToCharSequence("errore scarico file , controllare la connessione dati"),BA.ObjectToCharSequence("aggiornamento KO"),processBA);
break;

case 28:
this.state = 29;
// Opened with append true, so each entry adds to the day's log instead of replacing it.
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#start app#"+main._d+"-"+main._t1+"#check files presente\n");
main._textwriter1.Close();
break;

case 29:
this.state = 46;
// The database must exist and be non-empty before the login layout is loaded; otherwise the error
// dialog in state 39 appears.
if (File.Exists(main._shared,"vob.db") && File.Size(main._shared,"vob.db")>0L) {
this.state = 31;
}else {
this.state = 39;
}
break;

case 31:
this.state = 32;
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#check file db#"+main._d+"-"+main._t1+"#db_presente\n");
main._textwriter1.Close();
// Layout L1 is loaded only on this branch, so the login views stay unbound when the database is
// missing.
main.mostCurrent._activity.LoadLayout("L1",main.mostCurrent.activityBA);
main.mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Vob_Bi_Ver: "+B4AApplication.getVersionName()));
break;

case 32:
this.state = 37;
if (File.Exists(main._shared,"vobtxt.txt")) {
this.state = 34;
}else {
this.state = 36;
}
break;

case 34:
this.state = 37;
_textreader2 = new File.TextReaderWrapper();
_textreader2.Initialize(File.OpenInput(main._shared,"vobtxt.txt").getObject());
// Only the first line of vobtxt.txt is shown in label1.
_line = _textreader2.ReadLine();
main.mostCurrent._label1.setText(BA.ObjectToCharSequence(_line));
_textreader2.Close();
// ARGB(150,255,255,255) gives the login field a semi-transparent white background.
main.mostCurrent._txt_login.setColor(Colors.ARGB(150,255,255,255));
break;

case 36:
this.state = 37;
Common.LogImpl("7131160","file txt assente",0);
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#check file TXT#"+main._d+"-"+main._t1+"#file txt assente\n");
main._textwriter1.Close();
break;

case 37:
this.state = 46;
break;

case 39:
this.state = 40;
Common.LogImpl("7131167","file DB assente o vuoto impossibile aprire l'app",0);
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#check file db#"+main._d+"-"+main._t1+"#DB_ASSENTE\n");
main._textwriter1.Close();
// Here the positive button is CHIUDI and the negative is RIPROVA; the answer arrives in state 52.
_sf1 = Common.Msgbox2Async(BA.ObjectToCharSequence(" ATTENZIONE!!! errore lettura file DB , controllare la connessione dati"),BA.ObjectToCharSequence("ERRORE FILE"),"CHIUDI","","RIPROVA",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, _sf1);
this.state = 52;
return;

case 40:
this.state = 45;
if (_result==DialogResponse.POSITIVE) {
this.state = 42;
}else {
this.state = 44;
}
break;

case 42:
this.state = 45;
// Positive (CHIUDI) exits the app at once.
Common.ExitApplication();
break;

case 44:
this.state = 45;
// RIPROVA runs the ftpfile flow now; that flow ends by exiting the app after its final dialog.
Common.CallSubNew(processBA,main.getObject(),"ftpfile");
break;

case 45:
this.state = 46;
break;

case 46:
this.state = -1;
break;

case 47:
this.state = 1;
// result[0] is the httpjob reported by jobdone.
_j = (httpjob) result[0];
break;

case 48:
this.state = 8;
_result = (Integer) result[0];
break;

case 49:
this.state = 23;
// Generic For test for either step sign; with step 1 the loop continues while _i <= size-1.
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 22;
break;

case 50:
this.state = 49;
_i = _i + step33;
break;

case 51:
this.state = 50;
_serverpath = (String) result[0];
// At _i == 0 the first result is taken alone; after that it is ANDed. Example: true then false
// gives false, so the error branch runs.
_success = (Boolean) result[1] && (_i == 0 || _success);
Common.LogImpl("7131125","file aggiornati correttamente on activity:->  "+BA.ObjectToString(_list1.Get(_i)),0);
// Both indexes are read on every pass; the list always has two entries, so index 1 exists.
_f1 = BA.ObjectToString(_list1.Get(0));
_f2 = BA.ObjectToString(_list1.Get(1));
break;

case 52:
this.state = 40;
_result = (Integer) result[0];
break;
            }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * BACK is consumed and sent to the double-tap helper; any other key returns false, so the system
 * handles it.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
_dt._taptoclose();
return true;
}
return false;
}
/**
 * Closing flow started by the double-tap helper: it posts a SOAP log message with msg3 set to 3,
 * logs the outcome and always exits the app.
 */
public static void  _beforeclose() throws Exception{
ResumableSub_BeforeClose rsub = new ResumableSub_BeforeClose(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BeforeClose extends BA.ResumableSub {
public ResumableSub_BeforeClose(vob.application.bi_umbria.main parent) {
this.parent = parent;
}
vob.application.bi_umbria.main parent;
String _timetext = "";
httpjob _job2 = null;
String _xml = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
DateTime.setTimeFormat("HH:mm:ss");
main._t1 = DateTime.Time(DateTime.getNow());
DateTime.setTimeFormat("yyyy-MM-dd");
_timetext = DateTime.Time(DateTime.getNow());
main._msg = "turno chiuso";
_job2 = new httpjob();
_job2._initialize(processBA,"JOBTEST",main.getObject());
_xml = "";
_xml = _xml+"<?xml version='1.0' encoding='utf-8'?>";
_xml = _xml+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>";
_xml = _xml+"<soap12:Body>";
_xml = _xml+"<voblog xmlns='http://tempuri.org/'>";
_xml = _xml+"<id0>"+main._id_op+"</id0>";
_xml = _xml+"<dt1>"+_timetext+"</dt1>";
_xml = _xml+"<tm2>"+main._t1+"</tm2>";
_xml = _xml+"<msg3>3</msg3>";
_xml = _xml+"<msg4>"+main._msg+"</msg4>";
_xml = _xml+"</voblog>";
_xml = _xml+"</soap12:Body>";
_xml = _xml+"</soap12:Envelope>";
// The XML is built with single quotes and every ' is then replaced by a double quote, so an
// apostrophe inside _id_op or _msg is replaced as well.
_xml = _xml.replace("'",BA.ObjectToString(Common.Chr(34)));
// Posted to _server + "/" + _ws_name; the SOAP 1.2 content type is set on the job's request before
// the wait.
_job2._poststring(main._server+"/"+main._ws_name,_xml);
_job2._getrequest().SetContentType("application/soap+xml");
Common.WaitFor("jobdone", processBA, this, _job2);
this.state = 7;
return;

case 7:
this.state = 1;
_job2 = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_job2._success) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
Common.LogImpl("7786467","ok , invio al webservice--#"+main._d+"-"+main._t1,0);
_job2._release();
break;

case 5:
this.state = 6;
Common.LogImpl("7786476","errore:"+_job2._errormessage,0);
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("invio al webservice#"+main._d+"#"+main._t1+"-#"+_job2._errormessage+",\n");
main._textwriter1.Close();
_job2._release();
break;

// Reached after success and after failure alike: the closing log line is written and the app
// exits.
case 6:
this.state = -1;
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#closed turno#"+main._d+"-"+main._t1+"#"+main._id_op+"\n");
main._textwriter1.Close();
Common.ExitApplication();
break;
            }
    }
}
}
/**
 * Login flow: rejects empty input, looks up the code in vob.db, shows the name, logs the shift
 * opening, posts a SOAP message with msg3 set to 1 and then starts vob_main.
 */
public static void  _bt1_click() throws Exception{
ResumableSub_bt1_Click rsub = new ResumableSub_bt1_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_bt1_Click extends BA.ResumableSub {
public ResumableSub_bt1_Click(vob.application.bi_umbria.main parent) {
this.parent = parent;
}
vob.application.bi_umbria.main parent;
int limit11;
int step11;
int _i = 0;
String _timetext = "";
httpjob _job3 = null;
String _xml = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // catchState names the state to jump to when an exception is thrown; 0 means the exception
        // is rethrown. States 8 to 24 run with catchState 26, so database errors end in a message.
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
DateTime.setTimeFormat("HH:mm:ss");
main._t1 = DateTime.Time(DateTime.getNow());
break;

case 1:
this.state = 28;
// Input that is empty after trimming is rejected without touching the database.
if (main.mostCurrent._txt_login.getText().trim().length()==0) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 28;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("inserire le credenziali corrette"),BA.ObjectToCharSequence("login ko"));
break;

case 5:
this.state = 6;
// Closes a database left open by an earlier click, then reopens it, so each click reads vob.db as
// the file now stands.
if (main._s.IsInitialized()) main._s.Close();
// The true argument creates the file if it is missing; a new empty database then has no agenti
// table, so the query throws and state 26 handles it.
main._s.Initialize(main._shared,"vob.db",true);
main._c.IsInitialized();
break;

case 6:
this.catchState = 26;
this.state = 8;
break;

case 8:
this.state = 9;
this.catchState = 26;
// looks up the operator by the code typed in the login field
main._c = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._s.ExecQuery2("select nominativo from agenti where cod_bigliettaio  = ?  ",new String[]{main.mostCurrent._txt_login.getText()}));
break;

case 9:
this.state = 24;
// Zero rows means the code is unknown, and the not-authenticated message is shown in state 23.
if (main._c.getRowCount()>0) {
this.state = 11;
}else {
this.state = 23;
}
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 15;
step11 = 1;
// Walks every row; label2 ends up showing the nominativo of the last row.
limit11 = main._c.getRowCount()-1;
_i = 0;
this.state = 29;
break;

case 14:
this.state = 30;
main._c.setPosition(_i);
main.mostCurrent._label2.setText(BA.ObjectToCharSequence(main._c.GetString("nominativo")));
break;

case 15:
this.state = 16;
// The message box is async, so the flow does not wait for the user before logging and posting.
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("utente autenticato"),BA.ObjectToCharSequence("Login OK"));
main._id_op = main.mostCurrent._txt_login.getText();
main._id_op = main._id_op.trim();
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("#open turno#"+main._d+"-"+main._t1+"#"+main._id_op+"\n");
main._textwriter1.Close();
main._c.Close();
// DateTime.Date uses the date format yyyy-MM-dd set in _process_globals.
_timetext = DateTime.Date(DateTime.getNow());
main._msg = "Turno Aperto";
_job3 = new httpjob();
_job3._initialize(processBA,"JOBTEST",main.getObject());
_xml = "";
_xml = _xml+"<?xml version='1.0' encoding='utf-8'?>";
_xml = _xml+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>";
_xml = _xml+"<soap12:Body>";
_xml = _xml+"<voblog xmlns='http://tempuri.org/'>";
_xml = _xml+"<id0>"+main._id_op+"</id0>";
_xml = _xml+"<dt1>"+_timetext+"</dt1>";
_xml = _xml+"<tm2>"+main._t1+"</tm2>";
_xml = _xml+"<msg3>1</msg3>";
_xml = _xml+"<msg4>"+main._msg+"</msg4>";
_xml = _xml+"</voblog>";
_xml = _xml+"</soap12:Body>";
_xml = _xml+"</soap12:Envelope>";
_xml = _xml.replace("'",BA.ObjectToString(Common.Chr(34)));
_job3._poststring(main._server+"/"+main._ws_name,_xml);
_job3._getrequest().SetContentType("application/soap+xml");
Common.WaitFor("jobdone", processBA, this, _job3);
this.state = 31;
return;

case 16:
this.state = 21;
if (_job3._success) {
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
Common.LogImpl("7655421","ok , invio al webservice--#"+main._d+"-"+main._t1,0);
_job3._release();
break;

case 20:
this.state = 21;
Common.LogImpl("7655430","errore:"+_job3._errormessage,0);
main._textwriter1.Initialize(File.OpenOutput(main._shared,main._filelog,true).getObject());
main._textwriter1.WriteLine("invio al webservice#"+main._d+"#"+main._t1+"#"+_job3._errormessage+",\n");
main._textwriter1.Close();
_job3._release();
break;

case 21:
this.state = 24;
// vob_main starts once the post finishes, whether it succeeded or failed.
Common.StartActivity(processBA,"vob_main");
break;

case 23:
this.state = 24;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("utente non autenticato"),BA.ObjectToCharSequence("errore credenziali"));
main._c.Close();
break;

case 24:
this.state = 27;
break;

case 26:
this.state = 27;
this.catchState = 0;
// Logs the stored exception and shows the database error; the flow then ends through states 27 and
// 28.
Common.LogImpl("7655490",Common.LastException(main.mostCurrent.activityBA).getMessage(),0);
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("errore caricamento database"),BA.ObjectToCharSequence("errore dati vob.db"));
break;

case 27:
this.state = 28;
this.catchState = 0;
break;

case 28:
this.state = -1;
break;

case 29:
this.state = 15;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 14;
break;

case 30:
this.state = 29;
_i = _i + step11;
break;

case 31:
this.state = 16;
_job3 = (httpjob) result[0];
break;
}
} 
       catch (Exception e) {
			// With no catch target the exception escapes; otherwise the machine jumps to
			// catchState and stores the exception for LastException.
			if (catchState == 0) throw e;
			state = catchState;
			processBA.setLastException(e);}
   }
     }
}
/**
 * Starts the apk download as job "job7"; its completion is handled in _jobdone, which branches on
 * that job name and saves the file under _filename.
 */
public static String  _downloadfile() throws Exception{
httpjob _job7 = null;
_filename = "vbo_bi.apk";
_job7 = new httpjob();
_job7._initialize(processBA,"job7",main.getObject());
_job7._download("http://203.0.113.29/"+_filename);
Common.LogImpl("7393223","download file new apk",0);
return "";
}
/**
 * Event sub for FTP completions; it only logs, and on failure logs LastException. The WaitFor
 * calls in the create and ftpfile flows receive the same event.
 */
public static String  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
Common.LogImpl("7458753","Downloaded: /"+_serverpath+", Success="+BA.ObjectToString(_success),0);
if (!_success) { 
Common.LogImpl("7458755",Common.LastException(mostCurrent.activityBA).getMessage(),0);}
return "";
}
/**
 * Retry path from the missing-database dialog: it repeats the FTP download of both files, reports
 * the result and exits the app once the dialog is answered.
 */
public static void  _ftpfile() throws Exception{
ResumableSub_ftpfile rsub = new ResumableSub_ftpfile(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ftpfile extends BA.ResumableSub {
public ResumableSub_ftpfile(vob.application.bi_umbria.main parent) {
this.parent = parent;
}
vob.application.bi_umbria.main parent;
int limit6;
int step6;
List _list1 = null;
int _i = 0;
Object _sf = null;
String _serverpath = "";
boolean _success = false;
String _f1 = "";
String _f2 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
main._ftp.Initialize(processBA,"FTP",main._ipftp,21,main._ftpuser,main._ftppwd);
main._ftp.setPassiveMode(true);
_list1 = new List();
_list1.Initialize();
_list1.AddAll(Common.ArrayToList(new String[]{"vob.db","vobtxt.txt"}));
break;

case 1:
this.state = 4;
step6 = 1;
// Same lowered For loop as in the create flow: state 10 tests, 3 is the body, 11 increments, and 4
// follows the loop.
limit6 = _list1.getSize()-1;
_i = 0;
this.state = 10;
break;

case 3:
this.state = 11;
_sf = main._ftp.DownloadFile(processBA,BA.ObjectToString(_list1.Get(_i)),false,main._shared,BA.ObjectToString(_list1.Get(_i)));
Common.WaitFor("ftp_downloadcompleted", processBA, this, _sf);
this.state = 12;
return;

case 12:
this.state = 11;
_serverpath = (String) result[0];
// Same accumulation as in the create flow: the first file's result is taken, and later results are
// ANDed into it.
_success = (Boolean) result[1] && (_i == 0 || _success);
Common.LogImpl("7196622","file aggiornati correttamente:-> "+BA.ObjectToString(_list1.Get(_i)),0);
_f1 = BA.ObjectToString(_list1.Get(0));
_f2 = BA.ObjectToString(_list1.Get(1));
break;

case 4:
this.state = 9;
if (_success) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
Common.LogImpl("7196629","file aggiornati correttamente!!!",0);
main._ftp.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("file aggiornati correttamente: "+_f1+"--"+_f2),BA.ObjectToBoolean("true"));
break;

case 8:
this.state = 9;
main._ftp.Close();
Common.LogImpl("7196634","Error uploading file",0);
_sf = Common.MsgboxAsync(BA.ObjectToCharSequence("errore scarico file , controllare la connessione dati"),BA.ObjectToCharSequence("aggiornamento KO"),processBA);
break;

case 9:
// On success _sf is replaced by the restart message; on failure it still holds the error dialog
// from state 8. Either way the wait ends when a dialog closes.
if (_success) {
_sf = Common.MsgboxAsync(BA.ObjectToCharSequence("download ok , restart app "),BA.ObjectToCharSequence("file ok"),processBA);
}
Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 13;
return;

case 13:
this.state = -1;
// The app exits so that the next start opens with the freshly downloaded files.
Common.ExitApplication();
break;

case 10:
this.state = 4;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 3;
break;

case 11:
this.state = 10;
_i = _i + step6;
break;
            }
    }
}
}
/**
 * Shows how to install the downloaded apk; SI exits the app and any other answer just ends the
 * sub.
 */
public static void  _install() throws Exception{
ResumableSub_install rsub = new ResumableSub_install(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_install extends BA.ResumableSub {
public ResumableSub_install(vob.application.bi_umbria.main parent) {
this.parent = parent;
}
vob.application.bi_umbria.main parent;
Object _sf2 = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_sf2 = Common.Msgbox2Async(BA.ObjectToCharSequence("Aggiornamento scaricato nella cartella Download dello smartphone"+"\n"+"selezionare Archivio o Filemanager e selezionare la cartella Download "+"\n"+"installare la nuova app vob_bi.apk"),BA.ObjectToCharSequence("UPLOAD"),"SI","","no",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, _sf2);
this.state = 7;
return;

case 7:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 6;
if (_result==DialogResponse.POSITIVE) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
Common.ExitApplication();
break;

case 5:
this.state = 6;
break;

case 6:
this.state = -1;
break;
            }
    }
}
}
/**
 * Event sub for httpjob completions; only "job7" (the apk) is processed, and any other job name
 * logs and toasts its error message.
 */
public static void  _jobdone(httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(vob.application.bi_umbria.main parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
vob.application.bi_umbria.main parent;
httpjob _job;
String _dirfile = "";
String _permission = "";
boolean _result = false;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 18;
if (_job._jobname.equals("job7")) {
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (_job._success) {
this.state = 6;
}else {
this.state = 14;
}
break;

case 6:
this.state = 7;
Common.LogImpl("7327683","success:"+BA.ObjectToString(_job._tag),0);
_dirfile = main._rp.GetSafeDirDefaultExternal("");
main._rp.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
main._rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
// Two permissions are requested, but only one activity_permissionresult is awaited; its values
// land in _permission and _result.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;

case 19:
this.state = 7;
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.LogImpl("7327691",File.getDirRootExternal(),0);
break;

case 7:
this.state = 12;
if (_result) {
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
// saves the downloaded apk in the public Download folder
this.state = 12;
// Written under the external root's Download folder with append false, so an earlier file of the
// same name is replaced.
_out = File.OpenOutput(File.getDirRootExternal()+"/Download",main._filename,false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
break;

case 11:
this.state = 12;
Common.MsgboxAsync(BA.ObjectToCharSequence("per aggiornamento app \u00e8 necessaria autorizzare accesso alla cartella download"),BA.ObjectToCharSequence("errore permessi"),processBA);
// When permission is denied, the message is shown and the activity is finished.
main.mostCurrent._activity.Finish();
break;

case 12:
this.state = 15;
break;

case 14:
this.state = 15;
Common.LogImpl("7327708","Error: "+_job._errormessage,0);
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
Common.LogImpl("7327711","Error: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage),true);
break;

case 18:
this.state = -1;
_job._release();
// _result is true only after a granted permission, so Install is scheduled only then, and deferred
// until this sub has finished.
if (_result) {
Common.LogImpl("7327719","pronto x installazione file new apk",0);
Common.CallSubDelayed(processBA,main.getObject(),"Install");
}
break;
            }
    }
}
}
/**
 * Runs _process_globals of main and every other module exactly once per process; any checked
 * exception is wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
vob_main._process_globals();
vob_dati._process_globals();
downloadservice._process_globals();
vob_dati_f._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Resets every process-wide field. The date format is set before _d and _filelog are built, so
 * both use yyyy-MM-dd with the process start date, while _filevob also includes the time.
 */
public static String  _process_globals() throws Exception{
_rp = new RuntimePermissions();
_shared = "";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_id_op = "";
_s = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_d = "";
_t1 = "";
DateTime.setDateFormat("yyyy-MM-dd");
_d = DateTime.Date(DateTime.getNow());
_filelog = DateTime.Date(DateTime.getNow())+"_vob.log";
_filevob = DateTime.Date(DateTime.getNow())+"-"+DateTime.Time(DateTime.getNow())+"_vob.doc";
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ipftp = "203.0.113.13";
_ftpuser = "VOB";
_ftppwd = "FTP_PASSWORD_PLACEHOLDER";
_dt = new doubletaptoclose();
_server = "http://203.0.113.3:81";
_ws_name = "ws_logtime.asmx";
_l = new anywheresoftware.b4a.objects.collections.List();
_versione = "";
_webversion = "";
_filename = "";
_msg = "";
return "";
}
/**
 * Replaces the view wrappers on mostCurrent, which onCreate has already set, and clears _filename
 * and _msg for each new activity instance.
 */
public static String  _globals() throws Exception{
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_filename = "";
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bt1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_login = new anywheresoftware.b4a.objects.EditTextWrapper();
_msg = "";
return "";
}
/**
 * Left empty: dialog results reach the flows through WaitFor("msgbox_result").
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
