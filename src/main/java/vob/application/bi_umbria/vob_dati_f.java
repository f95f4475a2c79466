package vob.application.bi_umbria;

/** An activity module of the app that nothing starts: main reads mostCurrent and runs its process globals. */
public class vob_dati_f {
	/**
	 * Nothing in this class assigns it.
	 */
	public static vob_dati_f mostCurrent;
/**
 * Sets nothing and returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
