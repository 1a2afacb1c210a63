/*
 * Lists the stored payments and keeps them current. onResume registers with the event bus,
 * attaches a PaymentAdapter that reads the payments through CommonUtil straight away, and asks
 * ConnectionUtil for a fresh list. A successful payment-list result on the main thread makes the
 * adapter query storage again and redraw, while a failure shows a toast. Tapping a row posts a
 * load-page event with that payment's id.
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

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.ContactItem;
import app.base.PageName;
import app.base.ResourceIds;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the stored payments at once and requests a fresh list each time it resumes; a row opens
 * that payment's page.
 */
public final class PaymentListFragment extends Fragment {
    public static final Factory factory = new Factory();
    public final String tag = "PaymentListFragment";
    /**
     * Resource id to view, filled on demand and cleared when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        // Registered before the list request below so its reply is received; unregistered again in
        // onPause.
        EventBus.getDefault().register(this);
        ((ImageView) findCachedViewById(ResourceIds.backBtn)).setOnClickListener(PaymentBackClickListener.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter on each resume, so the list shows what is stored at that moment, even
        // before the request returns.
        recyclerView.setAdapter(new PaymentAdapter(getContext()));
        ((TextView) findCachedViewById(ResourceIds.titleLabel)).setText(CommonUtil.instance.getLangText("text_payment"));
        ConnectionUtil.INSTANCE.requestPaymentList();
    }

    /**
     * Success of the payment list request reloads the stored payments; its failure is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {
        String notifyKey = event.get(Constants.getNotificationKey());
        Log.d(tag, "onMessageEvent " + notifyKey);
        // Only connection results tagged with the payment list ref are handled.
        if ("NotificationConnectionResult".equals(notifyKey)
                && Constants.refPaymentListKey.equals(event.get("ref"))) {
            if ("ResponseSuccess".equals(event.get("ResponseResult"))) {
                RecyclerView.Adapter adapter = ((RecyclerView) findCachedViewById(ResourceIds.recyclerView)).getAdapter();
                // The instanceof check also covers a missing adapter. The reload reads storage
                // again and does not use the event's contents.
                if (adapter instanceof PaymentAdapter) {
                    ((PaymentAdapter) adapter).refreshData();
                }
            } else {
                String msg = event.get("msg");
                if (msg == null) {
                    // Fallback text when the failure carries no msg.
                    msg = "Connection Fail!";
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns null before the view exists, without caching. A null lookup result is retried on
     * later calls, because a null entry counts as absent.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        EventBus.getDefault().unregister(this);
    }

    /**
     * One row per stored payment: its account and amount.
     */
    public static final class PaymentAdapter extends RecyclerView.Adapter<PaymentViewHolder> {
        public final Context context;
        public RealmResults<ContactItem> items;

        public PaymentAdapter(Context context) {
            this.context = context;
            // Loaded here and again on each refreshData; getItemCount and binding read this same
            // result.
            this.items = CommonUtil.instance.findPayments();
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_payment_list, parent, false));
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder holder, int position) {
            // Example: a text_pay_money_hk template with {money} and a money of 100 shows the
            // template with 100 in place of the placeholder; a template without {money} is shown
            // unchanged.
            ContactItem item = items.get(position);
            holder.acctLabel.setText(item.getNote());
            holder.moneyLabel.setText(CommonUtil.instance.getLangText("text_pay_money_hk").replace("{money}", item.getMoney()));
            // A new listener on each bind, so a recycled row opens the payment it now shows.
            holder.itemView.setOnClickListener(new PaymentItemClickListener(item.getId()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void refreshData() {
            this.items = CommonUtil.instance.findPayments();
            // The whole list is redrawn, since the new result may differ in size and order.
            notifyDataSetChanged();
        }
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final TextView acctLabel;
        public final TextView moneyLabel;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain both labels; they are looked up once per holder and
            // reused on every bind.
            this.acctLabel = (TextView) itemView.findViewById(ResourceIds.acctLabel);
            this.moneyLabel = (TextView) itemView.findViewById(ResourceIds.moneyLabel);
        }
    }

    /**
     * Asks, through the event bus, for the Payment page of one payment id.
     */
    public static final class PaymentItemClickListener implements View.OnClickListener {
        public final int id;

        public PaymentItemClickListener(int id) {
            this.id = id;
        }

        @Override
        public final void onClick(View view) {
            // The event names the page to load under the load-page key and carries the id as text;
            // for example, id 12 is sent as "12".
            Map<String, String> event = new HashMap<>();
            event.put(Constants.getNotificationKey(), Constants.getNotificationLoadPage());
            event.put(Constants.getNotificationLoadPage(), PageName.Payment.label);
            event.put("id", String.valueOf(id));
            EventBus.getDefault().post(event);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final PaymentListFragment newInstance() {
            return new PaymentListFragment();
        }
    }
}
