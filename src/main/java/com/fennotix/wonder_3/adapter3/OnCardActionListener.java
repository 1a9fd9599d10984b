/*
 * Callback for an action on a card, given the view and the card's index.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface OnCardActionListener {
	void onCardAction(View view, int index);
}
