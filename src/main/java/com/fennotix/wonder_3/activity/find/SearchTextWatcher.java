package com.fennotix.wonder_3.activity.find;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sets the action text to search while there was text and to cancel when there was none.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;
	private CharSequence lastText;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		if (this.lastText.length() > 0) {
			this.activity.cancelText.setText("搜索");
			return;
		}
		this.activity.cancelText.setText("取消");
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		this.lastText = text;
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
