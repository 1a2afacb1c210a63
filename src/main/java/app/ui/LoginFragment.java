/*
 * Login screen fragment for phone and SMS-code sign-in. onResume registers for EventBus events,
 * fills localized texts and attaches LoginClickListener handlers; onPause unregisters. Connection
 * results arrive in onMessageEvent on the main thread, which hides the loading overlay and then
 * starts the resend countdown, dismisses the page after login, or shows the error. The countdown
 * is a Runnable that reposts itself on a Handler and shares the countdown field with the phone
 * TextWatcher and onResume; both restyle the code button only while countdown is above zero. Views
 * are found through an id cache that is cleared when the view is destroyed.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.ResourceIds;

import com.selteno.family.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LoginFragment extends Fragment {
    /**
     * Holder for the factory; newInstance only calls the no-arg constructor.
     */
    public static final Companion Companion = new Companion();
    /**
     * Maps view ids to found views; findViewCached creates it on first use and onDestroyView
     * clears it.
     */
    public HashMap _$_findViewCache;
    /**
     * Seconds left before a new code can be requested; 180 is the idle value, and only that value
     * enables the code button.
     */
    public int countdown;
    /**
     * Bound to the looper of the thread that constructs the fragment; countdownTask runs there.
     */
    public final Handler handler;
    public final Runnable countdownTask;
    public final String tag = "LoginFragment";
    public final TextWatcher telWatcher;

    public static final class Companion {
        public Companion() {
        }

        public final LoginFragment newInstance() {
            return new LoginFragment();
        }
    }

    public LoginFragment() {
        // The returned value is discarded; the literal 180 below sets the start value.
        Constants.getTimeoutSeconds();
        this.countdown = 180;
        this.handler = new Handler();
        // Ticks the SMS resend countdown once per second and resets it when it reaches zero
        this.countdownTask = new Runnable() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                LoginFragment fragment = LoginFragment.this;
                int remaining = fragment.countdown;
                TextView textView;
                // Example: from 180 the first tick sets 179, reposts itself one second later and
                // shows 179 followed by the localized seconds text; this repeats down to 0.
                if (remaining > 0) {
                    remaining--;
                    fragment.countdown = remaining;
                    fragment.handler.postDelayed(this, 1000L);
                    textView = (TextView) LoginFragment.this.findViewCached(ResourceIds.codeBtn);
                    if (textView != null) {
                        textView.setText(String.valueOf(LoginFragment.this.countdown) + CommonUtil.instance.getLangText("text_sec"));
                    }
                } else {
                    Constants.getTimeoutSeconds();
                    // At zero the task stops reposting and restores 180 and the send label, which
                    // re-enables the button below.
                    fragment.countdown = 180;
                    textView = (TextView) LoginFragment.this.findViewCached(ResourceIds.codeBtn);
                    if (textView != null) {
                        textView.setText(CommonUtil.instance.getLangText("text_code_send"));
                    }
                }
                TextView codeBtn = (TextView) LoginFragment.this.findViewCached(ResourceIds.codeBtn);
                if (codeBtn != null) {
                    int current = LoginFragment.this.countdown;
                    Constants.getTimeoutSeconds();
                    // Enabled only when the value is back at 180, so the button stays disabled
                    // from the first tick until the reset tick.
                    codeBtn.setEnabled(current == 180);
                }
            }
        };
        this.telWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the background changes here; countdownTask alone sets the enabled state.
                if (LoginFragment.this.countdown > 0) {
                    TextView textView;
                    int background;
                    if (editable == null || editable.length() == 0) {
                        textView = (TextView) LoginFragment.this.findViewCached(ResourceIds.codeBtn);
                        // An empty phone field gets the disabled background; any text gets the
                        // active one.
                        background = R.drawable.btn_rounded_small_disable;
                    } else {
                        textView = (TextView) LoginFragment.this.findViewCached(ResourceIds.codeBtn);
                        background = R.drawable.btn_rounded_small;
                    }
                    textView.setBackgroundResource(background);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
    }

    /**
     * Refills every label on each resume. The spinner lists Hong Kong, then China, which matches
     * the prefix choice in LoginClickListener.
     */
    public final void bindViews() {
        TextView textView = (TextView) findViewCached(ResourceIds.titleLabel);
        textView.setText(CommonUtil.instance.getLangText("text_app_name"));
        EditText editText = (EditText) findViewCached(ResourceIds.telInput);
        editText.setHint(CommonUtil.instance.getLangText("text_phone_input"));
        EditText editText2 = (EditText) findViewCached(ResourceIds.codeInput);
        editText2.setHint(CommonUtil.instance.getLangText("text_code_input"));
        TextView textView2 = (TextView) findViewCached(ResourceIds.codeBtn);
        textView2.setText(CommonUtil.instance.getLangText("text_code_send"));
        TextView textView3 = (TextView) findViewCached(ResourceIds.loginBtn);
        textView3.setText(CommonUtil.instance.getLangText("text_login"));
        TextView textView4 = (TextView) findViewCached(ResourceIds.tncBtn);
        textView4.setText(CommonUtil.instance.getLangText("text_tnc"));
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, new String[]{CommonUtil.instance.getLangText("text_hongkong"), CommonUtil.instance.getLangText("text_china")});
        ((Spinner) findViewCached(ResourceIds.spinner)).setAdapter(arrayAdapter);
    }

    /**
     * Stops views from a destroyed layout being returned after the view is recreated.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The watcher is attached to the new layout directly, because findViewCached relies on
        // getView, which is still null inside onCreateView.
        View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        ((EditText) inflate.findViewById(R.id.telInput)).addTextChangedListener(this.telWatcher);
        return inflate;
    }

    /**
     * Runs on the main thread, so it may touch views. It receives Map events from the default bus
     * only between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> map) {
        // The returned value is unused; the key below is a literal.
        Constants.getNotificationKey();
        String notificationKey = map.get("NotificationKey");
        Log.d(this.tag, "onMessageEvent " + notificationKey);
        if ("NotificationConnectionResult".equals(notificationKey)) {
            // Every connection result hides the overlay first, whatever its outcome or ref.
            showLoading(false);
            String result = map.get("ResponseResult");
            String ref = map.get("ref");
            if ("ResponseSuccess".equals(result)) {
                if ("RefLogin".equals(ref)) {
                    // Removes any pending tick so the countdown does not keep reposting after the
                    // page is dismissed.
                    this.handler.removeCallbacks(this.countdownTask);
                    CommonUtil.instance.dismiss();
                } else if ("RefSMSCode".equals(ref)) {
                    // post runs the first tick at once, so the button shows 179 and is disabled
                    // right after the code is sent.
                    this.handler.post(this.countdownTask);
                    Toast.makeText(getContext(), CommonUtil.instance.getLangText("msg_sms_sent"), Toast.LENGTH_SHORT).show();
                }
            } else {
                String message = map.get("msg");
                // A missing msg falls back to a fixed text; failures with other refs are dropped
                // without a toast.
                if (message == null) {
                    message = "Connection Fail!";
                }
                if ("RefLogin".equals(ref) || "RefSMSCode".equals(ref)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void showLoading(boolean show) {
        FrameLayout frameLayout;
        int visibility;
        if (show) {
            frameLayout = (FrameLayout) findViewCached(ResourceIds.loadingLayout);
            // 0 is View.VISIBLE and 8 is View.GONE.
            visibility = 0;
        } else {
            frameLayout = (FrameLayout) findViewCached(ResourceIds.loadingLayout);
            visibility = 8;
        }
        frameLayout.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // Pairs with register in onResume; EventBus throws if the same subscriber registers twice,
        // so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        TextView textView;
        int background;
        super.onResume();
        Log.d(this.tag, "onResume");
        EventBus.getDefault().register(this);
        // Same background rule as telWatcher, applied so the button matches the field's text when
        // the screen comes back.
        if (this.countdown > 0) {
            EditText editText = (EditText) findViewCached(ResourceIds.telInput);
            if (editText.getText() == null || editText.getText().length() == 0) {
                textView = (TextView) findViewCached(ResourceIds.codeBtn);
                background = R.drawable.btn_rounded_small_disable;
            } else {
                textView = (TextView) findViewCached(ResourceIds.codeBtn);
                background = R.drawable.btn_rounded_small;
            }
            textView.setBackgroundResource(background);
        }
        ((TextView) findViewCached(ResourceIds.codeBtn)).setOnClickListener(new LoginClickListener(0, this));
        ((TextView) findViewCached(ResourceIds.loginBtn)).setOnClickListener(new LoginClickListener(1, this));
        ((TextView) findViewCached(ResourceIds.tncBtn)).setOnClickListener(TncClickListener.INSTANCE);
        // Labels are fetched again on every resume, so a language change made on another screen
        // shows here.
        bindViews();
    }

    /**
     * Returns the cached view for id, otherwise looks it up under the root view and caches it. A
     * null lookup result is stored but acts as a miss next time. Returns null without caching
     * while the view does not exist yet.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
