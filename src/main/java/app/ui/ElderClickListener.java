/*
 * Handles clicks on the add-elder form: action 0 sends a verification code to the entered phone
 * number, and action 1 submits phone, code and nickname to add an elder. Each click reads the
 * current widgets through the fragment's findCachedViewById and builds the number from the spinner
 * position and the phone field. Any other action value raises a NullPointerException. Both actions
 * hide the keyboard and need the fragment to be attached to an activity.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.ResourceIds;

public final class ElderClickListener implements View.OnClickListener {

    /**
     * 0 sends the verification code, 1 adds the elder; set once in the constructor.
     */
    public final int action;

    /**
     * Typed as Object but cast to AddElderFragment on every use, so anything else fails with
     * ClassCastException on click.
     */
    public final Object fragment;

    public ElderClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Spinner spinner;
        String countryCode;

        switch (this.action) {
            case 0:
                EditText telInput = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.telInput);
                CharSequence telText = telInput.getText();
                if (telText != null && telText.length() != 0) {
                    spinner = (Spinner) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.spinner);
                    // Example: position 0 with "91234567" typed builds "+85291234567"; position 1
                    // gives "+8691234567".
                    countryCode = spinner.getSelectedItemPosition() == 0 ?
                            "+852" :
                            "+86";

                    ConnectionUtil connectionUtil = ConnectionUtil.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append(countryCode);
                    EditText telInput1 = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.telInput);
                    sb.append(telInput1.getText());
                    // Nothing is sent when the phone field is empty, but the keyboard is still
                    // hidden below.
                    connectionUtil.sendVerifyCode(sb.toString());
                }

                // Throwing null raises a NullPointerException when the fragment has no activity.
                FragmentActivity activity1 = ((AddElderFragment) this.fragment).getActivity();
                if (activity1 == null) {
                    throw null;
                }
                CommonUtil.instance.hideKeyboard(activity1);
                break;
            case 1:
                FragmentActivity activity = ((AddElderFragment) this.fragment).getActivity();
                if (activity == null) {
                    throw null;
                }
                CommonUtil.instance.hideKeyboard(activity);

                // The loading toast appears on every click, even when a blank field below stops
                // the request.
                String message = CommonUtil.instance.getLangText("msg_loading");
                Toast.makeText(((AddElderFragment) this.fragment).getContext(),
                        message,
                        Toast.LENGTH_SHORT
                ).show();

                EditText telInput2 = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.telInput);
                CharSequence telText2 = telInput2.getText();
                // All three fields must be non-empty; if any is blank, addElder is not called and
                // no message explains why.
                if (telText2 != null && telText2.length() != 0) {
                    EditText codeInput = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.codeInput);
                    CharSequence codeText = codeInput.getText();
                    if (codeText != null && codeText.length() != 0) {
                        EditText nameInput = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.nameInput);
                        CharSequence nameText = nameInput.getText();
                        if (nameText != null && nameText.length() != 0) {
                            spinner = (Spinner) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.spinner);
                            countryCode = spinner.getSelectedItemPosition() == 0 ?
                                    "+852" :
                                    "+86";

                            ConnectionUtil connectionUtil = ConnectionUtil.INSTANCE;
                            EditText telInput3 = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.telInput);
                            String phoneNumber = countryCode + telInput3.getText();
                            EditText codeInput1 = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.codeInput);
                            String code = codeInput1.getText().toString();
                            EditText nameInput1 = (EditText) ((AddElderFragment) this.fragment).findCachedViewById(ResourceIds.nameInput);
                            connectionUtil.addElder(phoneNumber,
                                    code,
                                    nameInput1.getText().toString()
                            );
                        }
                    }
                }
                break;
            default:
                // Throwing null makes an unknown action fail with a NullPointerException.
                throw null;
        }
    }

}
