/*
 * Caches the checkbox, text and container views of one category row, which ChoiceAdapter stores as
 * the row's tag.
 */
package com.fennotix.wonder_3.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChoiceViewHolder {
	final ChoiceAdapter owner;

	CheckBox checkBox;
	TextView textView;
	RelativeLayout container;

	ChoiceViewHolder(ChoiceAdapter choiceAdapter) {
		this.owner = choiceAdapter;
	}

}
