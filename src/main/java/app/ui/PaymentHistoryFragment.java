/*
 * Shows the payment records for a user number given as a fragment argument. The factory puts the
 * number in the arguments, onCreate reads it back, and each resume requests that user's info list
 * from the connection. Meanwhile the RecyclerView shows records already stored. A successful
 * RefInfoList result makes the adapter query again and redraw, and a failed one shows a toast.
 * Each row shows subtitle, type and account. It also shows a pay-date line, with the subtitle cut
 * to its date part, and an amount line, both built from language templates.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteno.family.R;

import app.base.AlertRecord;
import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.ResourceIds;

import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PaymentHistoryFragment extends Fragment {
    /**
     * Shared factory; use newInstance(uno) so the user number travels in the arguments.
     */
    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        }
        return inflater.inflate(R.layout.fragment_payment_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        // Kept balanced with the unregister call in onPause, since EventBus throws on a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        ((ImageView) findCachedViewById(ResourceIds.backBtn))
                .setOnClickListener(PaymentBackClickListener.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        // A fresh adapter on each resume reloads the rows from the store. The not-null checks
        // throw if a view is missing.
        recyclerView2.setAdapter(new PaymentListAdapter(getContext()));
        TextView titleLabel = (TextView) findCachedViewById(ResourceIds.titleLabel);
        Intrinsics.checkExpressionValueIsNotNull(titleLabel, "titleLabel");
        titleLabel.setText(CommonUtil.instance.getLangText("text_payment"));
        ConnectionUtil connection = ConnectionUtil.INSTANCE;
        // A fragment created without the argument still sends a request, with an empty user
        // number.
        String uno = this.uno;
        if (uno == null) {
            uno = "";
        }
        connection.requestInfoList(uno);
    }

    /**
     * Reacts only to connection results whose ref is RefInfoList; results for other refs are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        if (event == null) {
            Intrinsics.checkParameterIsNotNull(event, "event");
        }
        String key = Constants.getNotificationKey();
        String notifyKey = event.get(key);
        Log.d(tag, "onMessageEvent " + notifyKey);
        if (Intrinsics.areEqual(notifyKey, "NotificationConnectionResult")) {
            String result = event.get("ResponseResult");
            String ref = event.get("ref");
            if (Intrinsics.areEqual(result, "ResponseSuccess")) {
                if (Intrinsics.areEqual(ref, "RefInfoList")) {
                    RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // The refresh is skipped when the adapter is absent or not a
                    // PaymentListAdapter.
                    PaymentListAdapter it = adapter instanceof PaymentListAdapter ? (PaymentListAdapter) adapter : null;
                    if (it != null) {
                        it.refreshData();
                    }
                }
            } else {
                // The toast uses the server's "msg" if present, else "Connection Fail!", and
                // appears only for this screen's request.
                String msg = event.get("msg");
                if (msg == null) {
                    msg = "Connection Fail!";
                }
                if (Intrinsics.areEqual(ref, "RefInfoList")) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final String tag;

    public PaymentHistoryFragment() {
        this.tag = "PaymentHistoryFragment";
    }

    /**
     * User number read from the arguments in onCreate; stays null when the fragment was built
     * without arguments.
     */
    public String uno;
    /**
     * Maps boxed view ids to views of the current layout; cleared when the view is destroyed.
     */
    public HashMap viewCache;

    // Finds a view of the fragment's layout once and keeps it for later lookups.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached view is returned at once; only a miss searches the layout.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            // With no view, null comes back and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A missing id is stored as null, which reads as a miss, so later calls search again.
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.uno = bundle.getString("ARG_UNO");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents views of the old layout from being returned after the view is recreated.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // Bus events that arrive while paused do not reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds stored payment records from findPayInfos to rows. The items field is replaced on each
     * refresh.
     */
    public static final class PaymentListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
            }
            // The position indexes straight into the current query results, which also give the
            // item count.
            AlertRecord alertRecord = this.items.get(position);
            TextView textView = ((PaymentViewHolder) holder).dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.dateLabel");
            textView.setText(alertRecord != null ? alertRecord.getSubtitle() : null);
            // One local variable is reused for each label in turn; each not-null check throws if
            // the row layout lacks that label.
            textView = ((PaymentViewHolder) holder).typeLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.typeLabel");
            textView.setText(alertRecord != null ? alertRecord.getType() : null);
            textView = ((PaymentViewHolder) holder).acctLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.acctLabel");
            textView.setText(alertRecord != null ? alertRecord.getAccount() : null);
            textView = ((PaymentViewHolder) holder).expireLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.expireLabel");
            // The subtitle is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and formatted again as
            // "yyyy-MM-dd", so the time of day is dropped. The result replaces {date} in the
            // "text_pay_date" template. A null subtitle is passed as an empty string.
            String format = CommonUtil.instance.getLangText("text_pay_date");
            CommonUtil commonUtil = CommonUtil.instance;
            String subtitle = null;
            if (alertRecord != null) {
                subtitle = alertRecord.getSubtitle();
            }
            if (subtitle == null) {
                subtitle = "";
            }
            textView.setText(StringsKt.replace(format, "{date}", commonUtil.formatDate(commonUtil.parseDate(subtitle, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), false));
            textView = ((PaymentViewHolder) holder).moneyLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.moneyLabel");
            // The money text is inserted as stored, with no formatting. A template such as "Paid
            // {money}" with money "120" would become "Paid 120", and a null amount leaves the
            // placeholder empty.
            format = CommonUtil.instance.getLangText("text_pay_money_hk");
            String money = null;
            if (alertRecord != null) {
                money = alertRecord.getMoney();
            }
            if (money == null) {
                money = "";
            }
            textView.setText(StringsKt.replace(format, "{money}", money, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
            }
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_payinfo_list, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026info_list, parent, false)");
            // Each holder made here is a PaymentViewHolder, which is what lets the bind method
            // cast without checking.
            return new PaymentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public final void refreshData() {
            Log.d(this.tag, "refreshData");
            // The store is queried again and the whole list is redrawn.
            this.items = CommonUtil.instance.findPayInfos();
            notifyDataSetChanged();
        }

        public final Context context;
        public RealmResults<AlertRecord> items;
        public final String tag;

        public PaymentListAdapter(Context context) {
            this.context = context;
            this.tag = "PayListAdapter";
            this.items = CommonUtil.instance.findPayInfos();
        }

    }

    /**
     * Looks up the five row labels once when a row is created, so binding does not search the
     * layout again.
     */
    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateLabel;
        public final TextView typeLabel;
        public final TextView acctLabel;
        public final TextView expireLabel;
        public final TextView moneyLabel;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            }
            this.dateLabel = (TextView) itemView.findViewById(ResourceIds.dateLabel);
            this.typeLabel = (TextView) itemView.findViewById(ResourceIds.typeLabel);
            this.acctLabel = (TextView) itemView.findViewById(ResourceIds.acctLabel);
            this.expireLabel = (TextView) itemView.findViewById(ResourceIds.expireLabel);
            this.moneyLabel = (TextView) itemView.findViewById(ResourceIds.moneyLabel);
        }

    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * A null uno is rejected by throwing. Otherwise it is stored under "ARG_UNO", the key
         * onCreate reads back.
         */
        public final PaymentHistoryFragment newInstance(String uno) {
            if (uno == null) {
                Intrinsics.checkParameterIsNotNull(uno, "uno");
            }
            PaymentHistoryFragment fragment = new PaymentHistoryFragment();
            Bundle args = new Bundle();
            args.putString("ARG_UNO", uno);
            fragment.setArguments(args);
            return fragment;
        }

    }

}
