/*
 * Copies the trimmed label of the checked radio button into an EditText and then closes
 * Registj3Activity's popup.
 */
package com.fennotix.wonder_3.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennotix.wonder_3.R;

class RegisterChoiceListener
  implements RadioGroup.OnCheckedChangeListener
{
  final Registj3Activity host;
  private final RadioButton firstRadioButton;
  private final RadioButton secondRadioButton;
  private final EditText resultText;

  RegisterChoiceListener(Registj3Activity activity, RadioButton firstButton, RadioButton secondButton, EditText text)
  {
    this.host = activity;
    this.firstRadioButton = firstButton;
    this.secondRadioButton = secondButton;
    this.resultText = text;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    String str = "";
    // R.id.register_male takes the first button's label and R.id.register_female the second's. Any
    // other id, such as -1 after the group is cleared, writes an empty string.
    switch (checkedId)
    {
    case R.id.register_male:
      str = this.firstRadioButton.getText().toString().trim();
      break;
    case R.id.register_female:
      str = this.secondRadioButton.getText().toString().trim();
      break;
    default:
      break;
    }
    this.resultText.setText(str);
    // The null check lets the listener run even when no popup was created.
    if (this.host.popupWindow != null)
      this.host.popupWindow.dismiss();
  }
}
