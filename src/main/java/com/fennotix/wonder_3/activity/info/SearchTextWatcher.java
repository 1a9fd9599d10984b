/*
 * Relabels AddFriendActivity's action button after each edit: when lastText has characters it
 * reads "搜索" (search), when empty "取消" (cancel).
 */
package com.fennotix.wonder_3.activity.info;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final AddFriendActivity activity;
    private CharSequence lastText;

    SearchTextWatcher(AddFriendActivity activity) {
	this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
	this.selectionStart = this.activity.inputBox.getSelectionStart();
	this.selectionEnd = this.activity.inputBox.getSelectionEnd();
	// lastText is set in beforeTextChanged, which runs before each afterTextChanged, so it is
	// non-null here.
	if (this.lastText.length() > 0) {
	    this.activity.actionButton.setText("搜索");
	    return;
	}
	// Reached only when lastText is empty, so this branch always sets "取消".
	if ((this.lastText.length() == 0)
		|| (this.activity.inputBox == null)) {
	    this.activity.actionButton.setText("取消");
	}
    }

    public void beforeTextChanged(CharSequence s,
	    int start, int count, int after) {
	this.lastText = s;
    }

    public void onTextChanged(CharSequence s, int start,
	    int before, int count) {
    }
}
