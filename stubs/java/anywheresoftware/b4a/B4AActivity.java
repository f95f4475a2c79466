// Stand-in for the app framework's runtime: what every generated activity offers it.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
