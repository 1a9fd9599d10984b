/*
 * Checks the binding form on click, first for a card number and then for a chosen cardholder, and
 * calls submitBinding only when both are present.
 */
package com.fennotix.wonder_3.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class BindCardSubmitListener implements View.OnClickListener {
    
    final BindMenJiKaActivity activity;
    
    BindCardSubmitListener(BindMenJiKaActivity bindmenjikaActivity) {
        activity = bindmenjikaActivity;
    }
    
    @Override
    public void onClick(View v) {
        
        // The entered text is copied into activity.cardNo before the checks, so the field changes
        // even when validation fails and no request is sent.
        activity.cardNo = activity.cardNumberInput.getText().toString();
        if (TextUtils.isEmpty(activity.cardNo))
        {
            Toast.makeText(activity.context, "请输入门禁卡号", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(activity.labelText.getText().toString()))
        {
            Toast.makeText(activity.context, "请选择持卡人", Toast.LENGTH_SHORT).show();
        }
        else
        {
            activity.submitBinding();
        }
    }

}
