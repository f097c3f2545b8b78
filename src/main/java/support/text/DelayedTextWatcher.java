/*
 * Debounces EditText input: each change cancels what is pending on the handler and posts the
 * trimmed text to the callback 300 ms later. Changes are ignored unless callback, handler and
 * editText are all set, and setting any of them to null cancels pending delivery.
 */
package support.text;

import app.common.LogUtils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import fenvaro.ItemInputCallback;

/**
 * 延时回调输入内容
 * 
 */
public class DelayedTextWatcher<T> implements TextWatcher {
	public EditText editText;
	public ItemInputCallback<String, T> callback;
	public Handler handler;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(callback==null || handler == null || editText == null){
			return;
		}
		final String text = s.toString().trim();

		// Clears every pending message on this handler, including posts from other code that
		// shares it; typing 1, 12, 123 less than 300 ms apart delivers only 123.
		handler.removeCallbacksAndMessages(null);

		// 300ms后执行，期间有新的输入则重新计时
		handler.postDelayed(new Runnable() {
			@Override
			public void run(){

				// callback is read when the runnable runs, so the clearing in setCallback(null)
				// keeps a stale post from reaching a null callback.
				if(!TextUtils.isEmpty(text)){
					try {
						callback.afterTextChanged(text);
						LogUtils.logVerboseSafe("afterTextChanged", text);
					}catch (NumberFormatException e){
					}

				}else {
					callback.afterTextChangedNull();
					LogUtils.logVerboseSafe("afterTextChanged", "");
				}
			}
		}, 300);
	}

	public void setHandler(Handler handler) {
		if(handler == null && this.handler !=null){
			this.handler.removeCallbacksAndMessages(null);
		}
		this.handler = handler;
	}

	public void setEditText(EditText editText) {
		if(editText == null && this.handler !=null){
			this.handler.removeCallbacksAndMessages(null);
		}
		this.editText = editText;
	}

	public void setCallback(ItemInputCallback<String, T> callback) {
		if(callback == null && this.handler !=null){
			this.handler.removeCallbacksAndMessages(null);
		}
		this.callback = callback;
	}

}
