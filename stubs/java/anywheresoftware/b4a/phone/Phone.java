// Stand-in for the app framework's phone library: the app only creates it.
package anywheresoftware.b4a.phone;

public class Phone {
}
