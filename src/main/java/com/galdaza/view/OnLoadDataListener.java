/*
 * Ajax.get() reports its result through this callback pair, with exactly one of the two called per
 * request, on the main thread.
 */
package com.galdaza.view;

public interface OnLoadDataListener {
	void onDataReceiver(String dataContent);

	void onError(String errorMessage);
}
