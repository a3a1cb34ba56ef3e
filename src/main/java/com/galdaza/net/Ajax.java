/*
 * Runs each GET on its own new thread and reports on the main thread through a Handler bound to
 * the main looper, so the listener gets exactly one call per request. A 200 reply is decoded into
 * text by read() and passed to onDataReceiver; any other code or an exception goes to onError as a
 * message. getInst() shares one instance.
 */
package com.galdaza.net;

import android.os.Handler;
import android.os.Looper;

import com.galdaza.view.OnLoadDataListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page with a GET off the main thread and calls the listener back on the main thread.
 */
public class Ajax {
	private static Ajax inst;

	public static synchronized Ajax getInst() {
		if (inst == null) {
			inst = new Ajax();
		}
		return inst;
	}

	public void get(final String url, final OnLoadDataListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				String data = null;
				String error;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					// This is set before the 200 check so a non-200 reply ends up as this message,
					// with data still null; an exception replaces it.
					error = "错误代码：" + code;
					if (code == 200) {
						String type = conn.getContentType();
						// The charset is whatever follows the 8-character "charset=" key, so
						// "text/html; charset=GBK" gives "GBK"; with no key, UTF-8 is used.
						int at = type == null ? -1 : type.indexOf("charset=");
						data = new String(read(conn.getInputStream()), at == -1 ? "UTF-8" : type.substring(at + 8));
					}
					conn.disconnect();
				} catch (Exception e) {
					error = e.toString();
				}
				final String dataContent = data;
				final String errorMessage = error;
				handler.post(new Runnable() {
					public void run() {
						if (dataContent != null) {
							listener.onDataReceiver(dataContent);
						} else {
							listener.onError(errorMessage);
						}
					}
				});
			}
		}.start();
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
