/*
 * Shows the payment summary for one payment id: today's date, plus the account note, amount and
 * expiry of the matching ContactItem, with buttons for the QR code and the payment history. The id
 * arrives through the factory's arguments Bundle and is read in onCreate. All filling happens in
 * onResume, after onCreateView has built the layout, so the labels are refreshed each time the
 * page comes back. Views are fetched through a per-fragment id cache that is emptied when the view
 * is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ContactItem;
import app.base.ResourceIds;

import java.util.Date;
import java.util.HashMap;

public final class PaymentFragment extends Fragment {
    /**
     * Factory holder; newInstance(pId) stores the id under ARG_PAYMENT_ID so it survives fragment
     * recreation.
     */
    public static final PaymentFragmentFactory PaymentFragmentFactory = new PaymentFragmentFactory();
    public final String TAG = "PaymentFragment";
    public String paymentId;
    public HashMap<Integer, View> viewCache;

    public static final class PaymentFragmentFactory {
        public final PaymentFragment newInstance(String pId) {
            PaymentFragment fragment = new PaymentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_PAYMENT_ID", pId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            paymentId = arguments.getString("ARG_PAYMENT_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_payment, container, false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views along with their layout, so a recreated view is looked up anew.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        Log.d(TAG, "paymentId " + paymentId);
        ((ImageView) findCachedViewById(ResourceIds.backBtn)).setOnClickListener(PaymentBackClickListener.INSTANCE);
        ((TextView) findCachedViewById(ResourceIds.qrcodeBtn)).setOnClickListener(new PaymentButtonClickListener(0, this));
        ((TextView) findCachedViewById(ResourceIds.historyBtn)).setOnClickListener(new PaymentButtonClickListener(1, this));
        ((TextView) findCachedViewById(ResourceIds.titleLabel)).setText(CommonUtil.instance.getLangText("text_payment"));
        ((TextView) findCachedViewById(ResourceIds.dateLabel)).setText(CommonUtil.instance.getLangText("text_pay_date").replace(
                "{date}", CommonUtil.instance.formatDate(new Date(), "yyyy-MM-dd")));
        ((TextView) findCachedViewById(ResourceIds.untilLabel)).setText(CommonUtil.instance.getLangText("text_until_now").replace(
                "{now}", CommonUtil.instance.formatDate(new Date(), "yyyy-MM-dd")));
        ((TextView) findCachedViewById(ResourceIds.qrcodeBtn)).setText(CommonUtil.instance.getLangText("text_pay_qrcode"));
        ((TextView) findCachedViewById(ResourceIds.historyBtn)).setText(CommonUtil.instance.getLangText("text_history"));
        // A null id is read as "0", and a non-numeric id makes parseInt throw; when no contact
        // matches, the account, amount and expiry labels keep their layout text.
        ContactItem contact = CommonUtil.instance.getPayment(Integer.parseInt(paymentId == null ? "0" : paymentId));
        // {money} takes the contact's money text unchanged, while the expiry string is parsed with
        // yyyy-MM-dd and formatted back with the same pattern before filling {expire};
        // String.replace substitutes every occurrence of a placeholder.
        if (contact != null) {
            ((TextView) findCachedViewById(ResourceIds.acctLabel)).setText(contact.getNote());
            ((TextView) findCachedViewById(ResourceIds.moneyLabel)).setText(CommonUtil.instance.getLangText("text_pay_money_hk")
                    .replace("{money}", contact.getMoney()));
            ((TextView) findCachedViewById(ResourceIds.expireLabel)).setText(CommonUtil.instance.getLangText("text_pay_expire").replace(
                    "{expire}", CommonUtil.instance.formatDate(CommonUtil.instance.parseDate(
                            contact.getExpireDate(), "yyyy-MM-dd"), "yyyy-MM-dd")));
        }
    }

    /**
     * Returns the cached view for id, or looks it up in getView() and caches it; returns null
     * without caching while there is no view.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }
}
