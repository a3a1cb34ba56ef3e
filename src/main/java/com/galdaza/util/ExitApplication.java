/*
 * Keeps one process-wide list of activities. addActivity() appends to it, and exit() finishes each
 * one in the order added and then kills the app's own process.
 */
package com.galdaza.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the activities that stay open behind others, so that exit() can close them all.
 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// This runs only after every finish() call has been made.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
