/*
 * Builds the add-elder form, where the user picks one of two area codes, types a phone number,
 * asks for a verification code by SMS, then submits that code with a nickname. Button clicks go to
 * ElderClickListener, and connection results come back through EventBus to onMessageEvent while
 * the fragment is resumed. secondsLeft, the Handler and countdownTask share a resend countdown
 * that starts after a successful SMS reply and keeps the send-code button disabled until it
 * returns to 180. View lookups go through findCachedViewById, whose cache is emptied when the view
 * is destroyed.
 */
package app.ui;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.Constants;
import app.base.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AddElderFragment extends Fragment {

    public static final Companion Companion = new Companion();

    /**
     * create() returns a fresh fragment each call; the holder keeps no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public final AddElderFragment create() {
            return new AddElderFragment();
        }
    }

    /**
     * Maps a layout id to its View, created lazily on the first lookup and cleared in
     * onDestroyView so views from an old layout are not reused.
     */
    public HashMap viewCache;

    public final String tag;

    /**
     * 180 means no countdown is running and the send-code button may be enabled; lower values are
     * seconds still to wait.
     */
    public int secondsLeft;

    /**
     * Created with no Looper argument, so countdown ticks run on the thread that built the
     * fragment.
     */
    public final Handler handler;

    public final Runnable countdownTask;

    /**
     * Switches the send-code button background between its disabled and normal drawables as the
     * phone field empties or fills.
     */
    public final TextWatcher telWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_elder,
                container,
                false);

        EditText telInput = view.findViewById(R.id.telInput);
        // The watcher is attached to each newly inflated phone field, so it follows the view
        // across recreation.
        telInput.addTextChangedListener(telWatcher);

        return view;
    }

    /**
     * Delivered on the main thread, and only between onResume (register) and onPause (unregister).
     * Only NotificationConnectionResult events are handled; ref chooses between the SMS-code reply
     * and the add-elder reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        Constants.getNotificationKey();
        String key = (String) event.get("NotificationKey");

        Log.d(tag, "onMessageEvent " + key);

        if ("NotificationConnectionResult".equals(key)) {
            String result = (String) event.get("ResponseResult");
            String ref = (String) event.get("ref");

            if ("ResponseSuccess".equals(result)) {

                if("RefSMSCode".equals(ref)) {
                    // The first tick runs at once and drops secondsLeft from 180 to 179, which
                    // disables the send-code button.
                    handler.post(countdownTask);
                    Toast.makeText(getContext(),
                            CommonUtil.instance.getLangText("msg_sms_sent"),
                            Toast.LENGTH_SHORT
                    ).show();
                } else if("RefAddElder".equals(ref)) {
                    // Drops any pending tick; secondsLeft is left at whatever value it had
                    // reached.
                    handler.removeCallbacks(countdownTask);

                    EditText telInput = (EditText) findCachedViewById(ResourceIds.telInput);
                    telInput.getText().clear();

                    EditText codeInput = (EditText) findCachedViewById(ResourceIds.codeInput);
                    codeInput.getText().clear();

                    EditText nameInput = (EditText) findCachedViewById(ResourceIds.nameInput);
                    nameInput.getText().clear();

                    CommonUtil.instance.dismiss();
                }

            } else {
                // Falls back to a fixed text when the event carries no msg entry.
                String message = (String) event.get("msg");
                if (message == null) {
                    message = "Connection Fail!";
                }

                if("RefSMSCode".equals(ref)) {
                    Toast.makeText(getContext(),
                            message,
                            Toast.LENGTH_SHORT
                    ).show();
                } else if("RefAddElder".equals(ref)) {
                    // The add-elder failure toast always shows the localized text and ignores any
                    // msg sent with the event.
                    String failMessage = CommonUtil.instance.getLangText("msg_add_elder_fail");
                    Toast.makeText(getContext(),
                            failMessage,
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }

    public AddElderFragment() {
        tag = "AddElderFragment";
        Constants.getTimeoutSeconds();
        // Starts in the idle state, so the send-code button is enabled until a countdown begins.
        secondsLeft = 180;
        handler = new Handler();
        // Counts the resend delay down once per second, then restores the send button.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                AddElderFragment fragment = AddElderFragment.this;
                int seconds = fragment.secondsLeft;
                TextView codeBtn;
                String text;
                // Example: at 1 the tick stores 0, schedules one more run and shows "0" plus the
                // seconds label; the next run takes the else branch.
                if (seconds > 0) {
                    seconds--;
                    fragment.secondsLeft = seconds;
                    fragment.handler.postDelayed(this, 1000L);
                    codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                    if (codeBtn != null) {
                        text = String.valueOf(secondsLeft) + CommonUtil.instance.getLangText("text_sec");
                        codeBtn.setText(text);
                    }
                } else {
                    Constants.getTimeoutSeconds();
                    // Resetting to 180 and not posting again ends the chain of ticks.
                    fragment.secondsLeft = 180;
                    codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                    if (codeBtn != null) {
                        text = CommonUtil.instance.getLangText("text_code_send");
                        codeBtn.setText(text);
                    }
                }
                TextView sendBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                if (sendBtn != null) {
                    int current = secondsLeft;
                    Constants.getTimeoutSeconds();
                    // Enabled only when secondsLeft is back at 180, so it stays disabled for every
                    // value from 179 down to 0.
                    sendBtn.setEnabled(current == 180);
                }
            }
        };
        telWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // While secondsLeft is 0, during the last second of a countdown, the background is
                // not changed.
                if (secondsLeft > 0) {
                    TextView codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                    if (editable == null || editable.length() == 0) {
                        codeBtn.setBackgroundResource(R.drawable.btn_rounded_small_disable);
                    } else {
                        codeBtn.setBackgroundResource(R.drawable.btn_rounded_small);
                    }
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
     * Returns null if the fragment has no view yet, as before onCreateView returns or after
     * onDestroyView.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // A missing id stores null, which counts as a miss, so the next call searches the view
        // again.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Needed because a recreated view has new widget instances with the same ids.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void updateTexts() {
        TextView titleLabel = (TextView) findCachedViewById(ResourceIds.titleLabel);
        titleLabel.setText(CommonUtil.instance.getLangText("text_add_elder"));

        TextView nameLabel = (TextView) findCachedViewById(ResourceIds.nameLabel);
        nameLabel.setText(CommonUtil.instance.getLangText("text_nickname"));

        EditText telInput = (EditText) findCachedViewById(ResourceIds.telInput);
        telInput.setHint(CommonUtil.instance.getLangText("text_add_phone_input"));

        EditText codeInput = (EditText) findCachedViewById(ResourceIds.codeInput);
        codeInput.setHint(CommonUtil.instance.getLangText("text_add_code_input"));

        EditText nameInput = (EditText) findCachedViewById(ResourceIds.nameInput);
        nameInput.setHint(CommonUtil.instance.getLangText("text_add_name_input"));

        TextView codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
        codeBtn.setText(CommonUtil.instance.getLangText("text_code_send"));

        TextView addBtn = (TextView) findCachedViewById(ResourceIds.addBtn);
        addBtn.setText(CommonUtil.instance.getLangText("text_add_elder_btn"));

        // The order matters: ElderClickListener maps spinner position 0 to "+852" and any other
        // position to "+86".
        String[] areaCodes =
                new String[] {
                        CommonUtil.instance.getLangText("text_hongkong"),
                        CommonUtil.instance.getLangText("text_china"),
                };

        Context context = getContext();
        if (context == null) {
            // Throwing null raises a NullPointerException, so this method needs the fragment to be
            // attached to a context.
            throw null;
        }

        ArrayAdapter adapter =
                new ArrayAdapter(context,
                        android.R.layout.simple_spinner_item,
                        areaCodes
                );

        Spinner spinner = (Spinner) findCachedViewById(ResourceIds.spinner);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the base teardown so the next view starts with empty lookups.
        clearFindViewByIdCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick chain so no countdownTask runs once the fragment is destroyed.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        // Stops event delivery while paused; register and unregister must stay paired with
        // onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        EventBus.getDefault().register(this);

        ImageView backBtn = (ImageView) findCachedViewById(ResourceIds.backBtn);
        backBtn.setOnClickListener(BackClickListener.INSTANCE);

        // Repeats the telWatcher rule for text already present when the fragment resumes, since
        // the watcher only fires on changes.
        if (secondsLeft > 0) {
            EditText telInput = (EditText) findCachedViewById(ResourceIds.telInput);
            CharSequence telText = telInput.getText();
            if (telText == null || telText.length() == 0) {
                TextView codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                codeBtn.setBackgroundResource(R.drawable.btn_rounded_small_disable);
            } else {
                TextView codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
                codeBtn.setBackgroundResource(R.drawable.btn_rounded_small);
            }
        }

        TextView codeBtn = (TextView) findCachedViewById(ResourceIds.codeBtn);
        // Action 0 requests the SMS code and action 1 submits the form; new listeners are attached
        // on each resume.
        codeBtn.setOnClickListener(new ElderClickListener(0, this));

        TextView addBtn = (TextView) findCachedViewById(ResourceIds.addBtn);
        addBtn.setOnClickListener(new ElderClickListener(1, this));

        // Runs last so labels, hints and the spinner adapter are refreshed in the current language
        // on every resume.
        updateTexts();
    }
}
