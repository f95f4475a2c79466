package vob.application.bi_umbria;

/** A service module of the app: main only runs its process globals, and it has none. */
public class starter {
/**
 * Sets nothing and returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
