// Stand-in for the app framework's HTTP client library, on the JDK's HttpURLConnection. Execute runs
// the request on its own thread and raises eventName_responsesuccess(response, taskId), or
// eventName_responseerror(response, reason, statusCode, taskId) for a failure or a status >= 300.
package anywheresoftware.b4h.okhttp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.BA;

public class OkHttpClientWrapper {
	private String eventName;

	public static class OkHttpRequest {
		String url, method = "GET", contentType;
		byte[] body;

		public void InitializeGet(String url) {
			this.url = url;
		}

		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			this.method = "POST";
			this.body = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}

	public static class OkHttpResponse {
		byte[] data = new byte[0];

		public InputStream GetInputStream() {
			return new ByteArrayInputStream(data);
		}
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		new Thread(new Runnable() {
			public void run() {
				OkHttpResponse response = new OkHttpResponse();
				int status = -1;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
					c.setRequestMethod(request.method);
					if (request.body != null) {
						c.setDoOutput(true);
						if (request.contentType != null)
							c.setRequestProperty("Content-Type", request.contentType);
						OutputStream out = c.getOutputStream();
						out.write(request.body);
						out.close();
					}
					status = c.getResponseCode();
					InputStream in = status < 300 ? c.getInputStream() : c.getErrorStream();
					if (in != null)
						response.data = in.readAllBytes();
					if (status >= 300)
						throw new java.io.IOException(new String(response.data, "UTF-8"));
					ba.raiseEventFromDifferentThread(response, null, 0, eventName + "_responsesuccess", false, new Object[] {response, taskId});
				} catch (Exception e) {
					ba.raiseEventFromDifferentThread(response, null, 0, eventName + "_responseerror", false,
							new Object[] {response, String.valueOf(e), status, taskId});
				}
			}
		}).start();
	}
}
