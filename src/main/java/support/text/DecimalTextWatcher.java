/*
 * Normalizes decimal input after each change and forwards it to an ItemInputCallback.
 * afterTextChanged cuts extra fraction digits, turns a lone dot into "0." and collapses a leading
 * zero followed by a digit, writing each correction back into editText before dispatchText sends
 * it; editText and callback must be set first.
 */
package support.text;

import app.common.LogUtils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import fenvaro.ItemInputCallback;

import com.weltalia.cloth.entity.BaseSeletable;

/**
 *
 * 数字小数去0
 * 
 */
public class DecimalTextWatcher<T extends BaseSeletable> implements TextWatcher {
	public int decimalDigits = 3;// 小数后面的位数
	public EditText editText;
	public ItemInputCallback<String, T> callback;
	public Handler handler;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		CharSequence str = s.toString();
		// 如果小数后的位数大于最大位数
		if (str.toString().contains(".")) {

			// Counts characters after the dot: "1.23456" has 5 > 3, so it keeps subSequence(0, 1 +
			// 3 + 1) = "1.234"; the final dispatch below then sends that text a second time.
			if ((str.length() - 1 - str.toString().indexOf(".")) > decimalDigits) {
				str = str.toString().subSequence(0,
						str.toString().indexOf(".") + decimalDigits + 1);
				editText.setText(str);
				editText.setSelection(str.length());
				dispatchText(str);
			}
		}
		if (str.toString().trim().equals(".")) {
			str = "0" + str;
			editText.setText(str);
			editText.setSelection(2);
			dispatchText(str);
		}
		// "05" becomes "0" and the later digits are dropped; "0.5" passes because its second
		// character is the dot.
		if (str.toString().startsWith("0") && str.toString().trim().length() > 1) {
			if (str.toString().charAt(1) != '.') {
				editText.setText(str.subSequence(0, 1));
				editText.setSelection(1);
				dispatchText(str.subSequence(0, 1));
				return;
			}

		}

		dispatchText(str);

	}

	public void setHandler(Handler handler) {
		// Setting null clears every pending message on the old handler, not only ones this watcher
		// posted.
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

	public final void dispatchText(CharSequence text){
		// Empty text goes to afterTextChangedNull; a NumberFormatException from the callback is
		// swallowed without logging.
		if(!TextUtils.isEmpty(text)){
			try {
				callback.afterTextChanged(text.toString());
				LogUtils.logVerboseSafe("afterTextChanged", text.toString());

			}catch (NumberFormatException e){

			}


		}else {
			callback.afterTextChangedNull();
			LogUtils.logVerboseSafe("afterTextChanged", "");
		}
	}

}
