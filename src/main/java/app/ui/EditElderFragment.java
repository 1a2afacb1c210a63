/*
 * Shows one elder's phone and nickname, and lets the user rename or delete that elder through
 * confirm dialogs that send requests via ConnectionUtil. The elder id arrives as a string argument
 * set by Factory.newInstance and read in onCreate. Each lookup parses that id to an int, or uses 0
 * when it is absent. Click listeners and the EventBus subscription are set up in onResume and
 * dropped in onPause, so server results are handled only while the fragment is resumed. A
 * successful edit writes pendingNickname into the stored elder and redraws, a successful delete
 * calls dismiss, and a failure of either request shows a toast.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.Elder;
import app.base.ResourceIds;
import io.realm.Realm;
import kotlin.text.StringsKt;

import com.selteno.family.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EditElderFragment extends Fragment {

    /**
     * Decimal id string taken from the arguments, or null when there are none. Every use parses it
     * with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    public String elderId;

    public final String tag;

    public EditElderFragment() {
        tag = "EditElderFragment";
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without Factory.newInstance; elderId then
        // stays null and lookups fall back to id 0.
        Bundle _arg = getArguments();
        if (_arg != null)
            this.elderId = _arg.getString(ARG_Elder_ID);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_elder, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed, so the cache is emptied; otherwise
        // a recreated view would be served stale references.
        clearViewCache();
    }

    @Override public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        // Pairs with the register call in onResume. EventBus throws if the same subscriber is
        // registered twice, so each resume needs a matching pause.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the text typed into the rename dialog until the server confirms the edit; cleared on
     * success and when the dialog opens.
     */
    public String pendingNickname;

    @Override public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        EventBus.getDefault().register(this);

        ((ImageView) findCachedView(ResourceIds.backBtn)).setOnClickListener(BackClickListener.INSTANCE);
        ((TextView) findCachedView(ResourceIds.updateBtn)).setOnClickListener(new View.OnClickListener() {

            @Override public final void onClick(View _view) {
                // Reset on every open: the watcher only fires on a change, so without this an OK
                // with an untouched field would resend text from an earlier, cancelled dialog.
                pendingNickname = null;
                EditText _text = new EditText(getContext());
                _text.addTextChangedListener(new TextWatcher() {

                    @Override public void afterTextChanged(Editable editable) {
                        // Each change stores the whole current text, so pendingNickname always
                        // holds the field's latest full content.
                        pendingNickname = String.valueOf(editable);
                    }

                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });

                Context _ctx = getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
                // All dialog texts are looked up by key through getLangText, so they follow the
                // app's chosen language.
                String msg = CommonUtil.instance.getLangText("msg_edit_elder");
                builder.setMessage(msg);
                String title = CommonUtil.instance.getLangText("text_edit_elder");
                builder.setTitle(title);
                // The text field is the dialog's own view, without extra spacing.
                builder.setView(_text);
                builder.setPositiveButton(CommonUtil.instance.getLangText("text_ok"), new DialogInterface.OnClickListener() {

                    @Override public final void onClick(DialogInterface dialog, int which) {
                        // Null or empty input sends nothing and the dialog simply closes.
                        // pendingNickname is kept, not cleared, because the success handler reads
                        // it once the server confirms.
                        if (!(pendingNickname == null || pendingNickname.length() == 0)) {
                            Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
                            // When no stored elder matches the id, no request is sent.
                            if (elder != null)
                                ConnectionUtil.INSTANCE.editElder(elder.getPhone(), pendingNickname);
                        }
                    }

                });
                // A null listener makes Cancel just close the dialog.
                builder.setNegativeButton(CommonUtil.instance.getLangText("text_cancel"), null);
                builder.create().show();
            }

        });
        ((TextView) findCachedView(ResourceIds.delBtn)).setOnClickListener(new View.OnClickListener() {

            @Override public final void onClick(View _view) {
                Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
                // With no matching elder, no dialog is shown at all.
                if (elder != null) {
                    Context _ctx = getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
                    // The case-sensitive {phone} placeholder is replaced by the elder's phone; for
                    // example, a template "Delete {phone}?" with phone "123" becomes "Delete
                    // 123?".
                    String msg = StringsKt.replace(CommonUtil.instance.getLangText("msg_del_elder"), "{phone}", elder.getPhone(), false);
                    builder.setMessage(msg);
                    String title = CommonUtil.instance.getLangText("text_del_elder");
                    builder.setTitle(title);

                    // The listener captures the Elder found now, so the delete goes to that phone
                    // even if the stored data changes before OK is pressed.
                    builder.setPositiveButton(CommonUtil.instance.getLangText("text_ok"), new DeleteConfirmListener(elder));
                    builder.setNegativeButton(CommonUtil.instance.getLangText("text_cancel"), null);
                    builder.create().show();
                }
            }

        });

        updateView();
    }

    /**
     * Runs on the main thread, so the view and Toast calls below are allowed; it receives every
     * Map<String, String> posted while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        Constants.getNotificationKey();
        String notificationKey = event.get("NotificationKey");

        Log.d(tag, "onMessageEvent " + notificationKey);
        // Only connection results are handled; other notification keys are ignored.
        if (Objects.equals(notificationKey, "NotificationConnectionResult")) {
            String result = event.get("ResponseResult");
            String ref = event.get("ref");
            if (Objects.equals(result, "ResponseSuccess")) {
                if (Objects.equals(ref, "RefEditElder")) {
                    Realm _db = CommonUtil.instance.getRealm();
                    // executeTransaction runs the block synchronously on this thread, so the block
                    // still sees pendingNickname before the next statements run.
                    _db.executeTransaction(new Realm.Transaction() {

                        @Override public final void execute(Realm db) {
                            Elder _elder = CommonUtil.instance.getElder(Integer.parseInt(elderId));
                            if (_elder != null) {
                                String _nickname = pendingNickname;
                                // A null pending value is stored as an empty name.
                                _elder.setName(_nickname == null ? "" : _nickname);
                            }
                        }

                    });
                    // Cleared only after the transaction; clearing it first would make the
                    // transaction store an empty name.
                    pendingNickname = null;
                    // Redraws from the store so the name label shows the newly saved nickname.
                    updateView();
                } else if (Objects.equals(ref, "RefDelElder")) {
                    CommonUtil.instance.dismiss();
                }
            } else {
                String message = event.get("msg");
                // Falls back to a fixed message when the result carries none.
                if (message == null)
                    message = "Connection Fail!";
                // Failures of other requests are ignored here, so they raise no toast from this
                // screen.
                if (Objects.equals(ref, "RefEditElder") || Objects.equals(ref, "RefDelElder"))
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Relabels the static texts on every call, then fills phone and name only when the elder is
     * found; otherwise those labels keep their previous text. It needs the view to exist, because
     * findCachedView returns null before that.
     */
    public final void updateView() {
        TextView titleLabel = (TextView) findCachedView(ResourceIds.titleLabel);
        titleLabel.setText(CommonUtil.instance.getLangText("text_edit_elder"));
        TextView telTitle = (TextView) findCachedView(ResourceIds.telTitle);
        telTitle.setText(CommonUtil.instance.getLangText("text_elder_tel"));
        TextView nameTitle = (TextView) findCachedView(ResourceIds.nameTitle);
        nameTitle.setText(CommonUtil.instance.getLangText("text_nickname"));
        TextView updateBtn = (TextView) findCachedView(ResourceIds.updateBtn);
        updateBtn.setText(CommonUtil.instance.getLangText("text_edit_elder"));
        TextView delBtn = (TextView) findCachedView(ResourceIds.delBtn);
        delBtn.setText(CommonUtil.instance.getLangText("text_del_elder"));

        Elder elder = CommonUtil.instance.getElder(elderId != null ? Integer.parseInt(elderId) : 0);
        if (elder != null) {
            TextView telLabel = (TextView) findCachedView(ResourceIds.telLabel);
            telLabel.setText(elder.getPhone());
            TextView nameLabel = (TextView) findCachedView(ResourceIds.nameLabel);
            nameLabel.setText(elder.getName());
        }
    }

    /**
     * Puts the elder id in the argument bundle, which the framework restores when it recreates the
     * fragment, so elderId survives recreation.
     */
    public static final class Factory {

        public final EditElderFragment newInstance(String param1) {
            EditElderFragment fragment = new EditElderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_Elder_ID, param1);
            fragment.setArguments(args);
            return fragment;
        }

        public Factory() {
        }

    }

    static {
        factory = new EditElderFragment.Factory();
    }

    /**
     * Maps resource ids, boxed as Integer, to found views.
     */
    public HashMap viewCache;

    /**
     * The first call for an id searches getView() and stores the result, and later calls return
     * the stored view. Before the view exists it returns null and stores nothing, so a later call
     * searches again.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cacheView = (View) viewCache.get(resId);
        if (cacheView == null) {
            View view = getView();
            if (view != null) {
                cacheView = view.findViewById(resId);
                // A null result from findViewById is stored too, but get then returns null, so
                // that id is searched again on every call.
                viewCache.put(resId, cacheView);
            } else {
                cacheView = null;
            }
        }

        return cacheView;
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            // Empties the map but keeps it, so later lookups refill it.
            viewCache.clear();
        }
    }

    public static final EditElderFragment.Factory factory;

    private static final String ARG_Elder_ID = "ARG_Elder_ID";

    /**
     * Stateless, so one shared instance serves every screen's back button; a tap only calls
     * dismiss.
     */
    public static final class BackClickListener implements View.OnClickListener {

        public static final EditElderFragment.BackClickListener INSTANCE;

        @Override public final void onClick(View _view) {
            CommonUtil.instance.dismiss();
        }

        static {
            INSTANCE = new EditElderFragment.BackClickListener();
        }

        private BackClickListener() {
            super();
        }

    }

    /**
     * On OK, asks the server to delete by the captured elder's phone. onMessageEvent handles
     * results tagged RefDelElder.
     */
    public static final class DeleteConfirmListener implements DialogInterface.OnClickListener {

        public final Elder elder;

        @Override public final void onClick(DialogInterface dialog, int which) {
            ConnectionUtil.INSTANCE.deleteElder(elder.getPhone());
        }

        public DeleteConfirmListener(Elder elder) {
            super();
            this.elder = elder;
        }

    }

}
