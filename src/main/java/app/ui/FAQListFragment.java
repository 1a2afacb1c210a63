/*
 * Lists FAQ entries from the local store in a vertical RecyclerView and asks the server for a
 * fresh list each time the fragment resumes. The adapter reads its rows from CommonUtil.findFaqs
 * when it is built. When a RefFAQList success arrives over EventBus, onMessageEvent re-runs that
 * query and tells the adapter to redraw every row. Tapping a row hands its item to
 * FaqItemClickListener. EventBus registration lasts from onResume to onPause, so results that
 * arrive while the fragment is paused are not handled here.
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

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.NoticeItemB;
import app.base.ResourceIds;

import com.selteno.family.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FAQListFragment extends Fragment {

    public final String tag;

    public FAQListFragment() {
        tag = "FAQListFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_list, container, false);
    }

    /**
     * Finds the three labels once per inflated row, so binding does not search the row's views
     * again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView dateView;
        public final TextView descView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(ResourceIds.titleLabel);
            this.dateView = (TextView) itemView.findViewById(ResourceIds.dateLabel);
            this.descView = (TextView) itemView.findViewById(ResourceIds.descLabel);
        }

    }

    public static final class FAQListAdapter extends RecyclerView.Adapter {

        public final String tag;
        public final Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the item_news_list layout; passing false leaves attaching to the
            // RecyclerView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
            ViewHolder holder = (ViewHolder) viewHolder;

            NoticeItemB item = items.get(position);

            TextView label = holder.titleView;
            // A null item passes null, which TextView shows as empty.
            label.setText(item != null ? item.getTitle() : null);
            label = holder.dateView;
            // The date label is always blank on this list.
            label.setText("");
            label = holder.descView;
            label.setText(item != null ? item.getDescription() : null);

            label = holder.descView;
            // Compares the shown description with the text "null" and blanks it when they are
            // equal.
            if (Objects.equals(label.getText(), "null"))
                label.setText("");

            // A new listener is made on every bind, so a reused row always opens the item now
            // bound to it, not the item it showed before.
            holder.itemView.setOnClickListener(new FaqItemClickListener(item));
        }

        public FAQListAdapter(Context context) {
            super();
            this.context = context;
            this.tag = "FAQListAdapter";
            // Rows come from the store at construction; they change only when onMessageEvent
            // replaces items.
            this.items = CommonUtil.instance.findFaqs();
        }

        /**
         * Replaced on each successful refresh, and followed by notifyDataSetChanged so the row
         * count and contents are read again.
         */
        public RealmResults<NoticeItemB> items;

    }

    public static final class Factory {

        public final FAQListFragment newInstance() {
            FAQListFragment fragment = new FAQListFragment();
            return fragment;
        }

        public Factory() {
        }

    }

    static {
        factory = new FAQListFragment.Factory();
    }

    public static final FAQListFragment.Factory factory;

    public HashMap viewCache;

    /**
     * Same caching as in the other screens: the first lookup per id hits getView(), later ones
     * reuse the stored view, and null is returned before the view exists.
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
            viewCache.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy, so a recreated view is looked up fresh.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        // Matches the register call in onResume; registering twice without it would make EventBus
        // throw.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        // Registered before the request below is sent, so its result is caught while resumed.
        EventBus.getDefault().register(this);

        ((ImageView) findCachedView(ResourceIds.backBtn)).setOnClickListener(FAQListFragment.BackClickListener.INSTANCE);
        RecyclerView _recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);

        Context _context = getContext();

        // Vertical
        _recyclerView.setLayoutManager(new LinearLayoutManager(_context, LinearLayoutManager.VERTICAL, false));
        _recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        _context = getContext();
        // Each resume builds a new adapter from a fresh query, so the list shows stored data right
        // away, before the server answers.
        _recyclerView.setAdapter(new FAQListAdapter(_context));
        TextView _textLabel = (TextView) findCachedView(ResourceIds.titleLabel);
        _textLabel.setText(CommonUtil.instance.getLangText("text_faq"));
        // The answer is handled in onMessageEvent, which refreshes the list on a success tagged
        // RefFAQList.
        ConnectionUtil.INSTANCE.requestFaqList();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(Map<String, String> event) {
        Constants.getNotificationKey();
        String notificationKey = event.get("NotificationKey");
        Log.d(tag, "onMessageEvent " + notificationKey);
        if (Objects.equals(notificationKey, "NotificationConnectionResult")) {
            String responseResult = event.get("ResponseResult");

            String ref = event.get("ref");

            if (Objects.equals(responseResult, "ResponseSuccess")) {
                if (Objects.equals(ref, "RefFAQList")) {
                    RecyclerView _recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
                    RecyclerView.Adapter currentAdapter = _recyclerView.getAdapter();
                    // If the list holds another adapter type or none, the refresh is skipped.
                    FAQListAdapter adapter = (FAQListAdapter) (currentAdapter instanceof FAQListAdapter ? currentAdapter : null);
                    if (adapter != null) {
                        Log.d(adapter.tag, "refreshData");
                        // Re-runs the query and redraws all rows, since no per-item change is
                        // known.
                        adapter.items = CommonUtil.instance.findFaqs();
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                String message = event.get("msg");
                if (message == null) {
                    // Fallback text when the failure carries no message.
                    message = "Connection Fail!";
                }

                // Only failures of the FAQ request raise a toast here.
                if (Objects.equals(ref, "RefFAQList")) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stateless shared instance; a back tap only calls dismiss.
     */
    public static final class BackClickListener implements View.OnClickListener {
        public static final FAQListFragment.BackClickListener INSTANCE;

        @Override
        public final void onClick(View _view) {
            CommonUtil.instance.dismiss();
        }

        static {
            INSTANCE = new FAQListFragment.BackClickListener();
        }

        private BackClickListener() {
            super();
        }
    }
}
