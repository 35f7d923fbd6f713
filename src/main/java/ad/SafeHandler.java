/*
 * Handler bound to the main looper that forwards every message to one callback, so handleMsg runs
 * on the main thread whichever thread sends the message.
 */
package ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，消息交给回调处理
 */
public class SafeHandler extends Handler {
	public interface HandlerCallback {
		void handleMsg(Message msg);
	}

	private final HandlerCallback callback;

	public SafeHandler(HandlerCallback callback) {
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.handleMsg(msg);
	}
}
