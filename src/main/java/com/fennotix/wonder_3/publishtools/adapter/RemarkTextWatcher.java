package com.fennotix.wonder_3.publishtools.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennotix.wonder_3.publishtools.model.PhotoItem;

/**
 * Keeps a photo's remark on its item (PhotoItem.tag) as it is typed. The row's position is the
 * EditText's tag, which RemarkListAdapter updates on every bind.
 */
class RemarkTextWatcher implements TextWatcher {

  final RemarkListAdapter owner;
  final RemarkViewHolder holder;

  RemarkTextWatcher(RemarkListAdapter owner, RemarkViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    int position = (Integer) holder.remarkEdit.getTag();
    // The add row after the last photo has no item.
    if (position < owner.items.size()) {
      ((PhotoItem) owner.items.get(position)).setTag(s.toString());
    }
  }
}
