/*
 * Gives each submitted job a rising task id and keeps the id-to-job map until the answer comes. It
 * then turns the OkHttp client's callbacks into a completed job. _process_globals must run first:
 * it builds processBA and loads this class's subs, so the client named "hc" can raise
 * hc_ResponseSuccess and hc_ResponseError here.
 */
package vob.application.bi_umbria;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * The service module that runs the httpjob requests. No Android service hosts it: its BA is made
 * with the process globals, and each answer is saved in the cache folder under its task id.
 */
public class httputils2service {
	public static BA processBA;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static java.util.HashMap<Integer, httpjob> _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;

    public static Class<?> getObject() {
		return httputils2service.class;
	}
public static String  _process_globals() throws Exception{
processBA = new BA(BA.applicationContext, null, null, "vob.application.bi_umbria", "vob.application.bi_umbria.httputils2service");
processBA.loadHtSubs(httputils2service.class);
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_hc.Initialize("hc");
_taskidtojob = new java.util.HashMap<Integer, httpjob>();
_tempfolder = BA.applicationContext.getCacheDir().getAbsolutePath();
_taskcounter = 0;
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
// The counter only grows within the process, so jobs in flight don't share an id. The first job
// gets 1.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.put(_taskcounter, _job);
// The task id goes out with the request and comes back in both callbacks, which is how
// _completejob finds the job.
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
File.OutputStreamWrapper _out = null;
// false opens the file without appending, so a reused id starts from an empty file.
_out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false);
File.Copy2(_response.GetInputStream(),_out.getObject());
_completejob(_taskid,Common.True,"");
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// Only the reason is kept. The status code is dropped and no file is written for a failed job.
_completejob(_taskid,Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = null;
// remove takes the job out of the map, so each id completes one job and the map does not grow.
_job = _taskidtojob.remove(_taskid);
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
