/*
 * Base for async results: success only logs unless overridden, failure must be handled.
 */
package http;

import java.util.Map;

import log.LogUtils;

public abstract class DataCallback {
	public void onSuccess(Map<?, ?> data) {
		LogUtils.d("onSuccess", data);
	}

	public abstract void onFailure(String msg);
}
