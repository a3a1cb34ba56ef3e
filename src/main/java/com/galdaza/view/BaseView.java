/*
 * A base for screens built in code: a subclass sets view and overrides processMessage. Code on any
 * thread posts message codes through sendMessage, and they are handled on the main thread.
 */
package com.galdaza.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * A screen built in code: the activity shows getView(). Messages sent to it are handled on the main
 * thread by processMessage().
 */
public class BaseView {
	protected Activity context;
	protected View view;
	/**
	 * This handler is bound to the main looper, so processMessage runs on the main thread
	 * whichever thread sent the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			processMessage(msg);
		}
	};

	public BaseView(Activity context) {
		this.context = context;
	}

	public View getView() {
		return view;
	}

	/**
	 * It does nothing here. Subclasses override it to react to codes they send, such as 11015 from
	 * ZwInfoAdapter.
	 */
	public void processMessage(Message msg) {
	}

	public void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public void makeToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
