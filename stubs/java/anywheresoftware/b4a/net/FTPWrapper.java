// Stand-in for the app framework's FTP library, on the JDK's ftp: URL client. Each download runs on
// its own thread and raises eventName_downloadcompleted(serverPath, success) with the sender that
// DownloadFile returned.
package anywheresoftware.b4a.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class FTPWrapper {
	private String eventName, host, user, password;
	private int port;
	private boolean closed;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		closed = false;
	}

	/** The JDK's client always asks for passive transfers. */
	public void setPassiveMode(boolean passive) {
	}

	public Object DownloadFile(final BA ba, final String serverPath, final boolean asciiFile, final String dir, final String fileName) {
		final Object sender = new Object();
		final boolean wasClosed = closed;
		new Thread(new Runnable() {
			public void run() {
				boolean success = false;
				try {
					if (wasClosed)
						throw new java.io.IOException("the FTP client is closed");
					URL url = new URL("ftp://" + user + ":" + password + "@" + host + ":" + port + "/" + serverPath + ";type=" + (asciiFile ? "a" : "i"));
					InputStream in = url.openStream();
					OutputStream out = File.OpenOutput(dir, fileName, false).getObject();
					File.Copy2(in, out);
					success = true;
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_downloadcompleted", false, new Object[] {serverPath, success});
			}
		}).start();
		return sender;
	}

	/** Each download opens and closes its own connection; after Close the client takes no more downloads until it is initialized again. */
	public void Close() {
		closed = true;
	}
}
