/*
 * Turns a tap into one of three login-flow steps, chosen by an integer fixed at construction.
 * Actions 0 and 1 read the phone field, the code field and the country spinner from the owning
 * fragment. They build a number with a dialling prefix, show the fragment's loading overlay and
 * hand the request to ConnectionUtil. The overlay is hidden again by the fragment when it gets a
 * connection-result event, not by this class.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.PageName;
import app.base.ResourceIds;

/**
 * Handles the login screen buttons: action 0 sends an SMS code, action 1 logs in; for those the
 * fragment must be a LoginFragment. Action 2 (the shared instance, no fragment) opens Login.
 */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * Action 2 never touches the fragment, so a null fragment is fine for this shared instance.
     */
    public static final LoginClickListener instance = new LoginClickListener(2, null);
    /**
     * Cast to LoginFragment only in actions 0 and 1; any other type there fails with
     * ClassCastException on click.
     */
    public final Object fragment;

    public LoginClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Selects the branch taken in onClick and never changes after construction.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        int current = this.action;
        // Spinner position 0 is Hong Kong, anything else mainland China
        String prefix = "+852";
        if (current == 0) {
            EditText editText = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.telInput);
            // An empty phone field skips the request, but the keyboard is still hidden below.
            if (!(editText.getText() == null || editText.getText().length() == 0)) {
                Spinner spinner = (Spinner) ((LoginFragment) this.fragment).findViewCached(ResourceIds.spinner);
                if (spinner.getSelectedItemPosition() != 0) {
                    prefix = "+86";
                }
                ((LoginFragment) this.fragment).showLoading(true);
                ConnectionUtil connectionUtil = ConnectionUtil.INSTANCE;
                EditText editText2 = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.telInput);
                // Prefix and field text are joined with no separator and no trimming.
                connectionUtil.sendSmsCode(prefix + editText2.getText());
            }
            CommonUtil common = CommonUtil.instance;
            FragmentActivity activity = ((LoginFragment) this.fragment).getActivity();
            if (activity != null) {
                common.hideKeyboard(activity);
                return;
            }
            // Reached only when the fragment is no longer attached to an activity.
            throw new NullPointerException();
        } else if (current == 1) {
            // Runs before the fields are checked, so it happens on every tap, even when nothing is
            // sent.
            CommonUtil.instance.clearData();
            EditText editText3 = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.telInput);
            // The login request goes out only when both the phone and code fields are non-empty.
            if (!(editText3.getText() == null || editText3.getText().length() == 0)) {
                EditText editText4 = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.codeInput);
                if (!(editText4.getText() == null || editText4.getText().length() == 0)) {
                    Spinner spinner2 = (Spinner) ((LoginFragment) this.fragment).findViewCached(ResourceIds.spinner);
                    if (spinner2.getSelectedItemPosition() != 0) {
                        prefix = "+86";
                    }
                    ((LoginFragment) this.fragment).showLoading(true);
                    ConnectionUtil connectionUtil2 = ConnectionUtil.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append(prefix);
                    EditText editText5 = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.telInput);
                    sb.append(editText5.getText());
                    String phone = sb.toString();
                    EditText editText6 = (EditText) ((LoginFragment) this.fragment).findViewCached(ResourceIds.codeInput);
                    connectionUtil2.login(phone, editText6.getText().toString());
                }
            }
            CommonUtil common2 = CommonUtil.instance;
            FragmentActivity activity2 = ((LoginFragment) this.fragment).getActivity();
            if (activity2 != null) {
                common2.hideKeyboard(activity2);
                // The loading toast shows on every tap that has an activity, including taps where
                // a field was empty and no request was made.
                Toast.makeText(((LoginFragment) this.fragment).getContext(), CommonUtil.instance.getLangText("msg_loading"), Toast.LENGTH_SHORT).show();
                return;
            }
            throw new NullPointerException();
        } else if (current == 2) {
            // Needs neither the view nor the fragment; it only switches pages.
            CommonUtil.instance.loadPage(PageName.Login);
        } else {
            // Any action other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        }
    }
}
