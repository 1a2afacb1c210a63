/*
 * Shows the news list. On every resume the fragment registers on the event bus, wires the back
 * button, sets a fresh RecyclerView adapter over the locally stored news and asks the connection
 * for a new list. When a successful RefNewsList result arrives, the adapter queries the store
 * again and redraws. A failed one shows a toast. Rows show title, extra text and caption, plus a
 * read or unread image. Tapping a row hands its item to NewsItemClickListener.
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
import app.base.ResourceIds;
import app.base.ScheduleItem;

import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NewsListFragment extends Fragment {
    /**
     * Shared factory; newInstance builds the fragment without arguments.
     */
    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        }
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        // The register call must stay balanced with the unregister call in onPause, since EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        ((ImageView) findCachedViewById(ResourceIds.backBtn))
                .setOnClickListener(NewsBackClickListener.instance);
        // A new layout manager and adapter are set on every resume, so the list is rebuilt from
        // the store each time the screen returns. The not-null checks throw if the view lookup
        // finds nothing.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(new NewsListAdapter(getContext()));
        TextView titleLabel = (TextView) findCachedViewById(ResourceIds.titleLabel);
        Intrinsics.checkExpressionValueIsNotNull(titleLabel, "titleLabel");
        // The title comes from the language texts under the key "text_news", not from the layout.
        titleLabel.setText(CommonUtil.instance.getLangText("text_news"));
        // The answer comes back later as a bus event with ref RefNewsList; until then the adapter
        // shows what is already stored.
        ConnectionUtil.INSTANCE.requestNewsList();
    }

    /**
     * Only NotificationConnectionResult events are handled. The ref tells this screen's results
     * apart from results of other requests, which are ignored.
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
                if (Intrinsics.areEqual(ref, "RefNewsList")) {
                    RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recyclerView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // If the adapter is missing or of another type, the refresh is skipped instead
                    // of failing.
                    NewsListAdapter it = adapter instanceof NewsListAdapter ? (NewsListAdapter) adapter : null;
                    if (it != null) {
                        it.refreshData();
                    }
                }
            } else {
                // The server's "msg" is shown when present, otherwise "Connection Fail!"; the
                // toast appears only for this screen's request.
                String msg = event.get("msg");
                if (msg == null) {
                    msg = "Connection Fail!";
                }
                if (Intrinsics.areEqual(ref, "RefNewsList")) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final String tag;

    public NewsListFragment() {
        this.tag = "NewsListFragment";
    }

    /**
     * Maps boxed view ids to views found in the current layout; created on first lookup.
     */
    public HashMap viewCache;

    // Finds a view of the fragment's layout once and keeps it for later lookups.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed for the map lookup. A cached view is returned directly, and only a
        // miss searches the layout.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            // Before the view exists, or after it is gone, the lookup gives null and stores
            // nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // An id the layout lacks is stored as null, which reads as a miss, so it is searched
            // again on the next call.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed layout, so a recreated view is never served stale
        // references.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // While paused this fragment receives no bus events, so results that arrive then are not
        // applied to the list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds stored news items to rows. The items field holds the result of findNews(0) and is
     * replaced wholesale on refresh.
     */
    public static final class NewsListAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
            }
            // The position indexes straight into the query results, so getItemCount and the bound
            // rows always come from the same result set.
            ScheduleItem item = this.items.get(position);
            TextView textView = ((NewsViewHolder) holder).titleLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.titleLabel");
            textView.setText(item != null ? item.getTitle() : null);
            TextView textView2 = ((NewsViewHolder) holder).dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.dateLabel");
            textView2.setText(item != null ? item.getExtra() : null);
            TextView textView3 = ((NewsViewHolder) holder).descLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "holder.descLabel");
            textView3.setText(item != null ? item.getCaption() : null);
            // Values stored as the text "null" are shown as empty.
            TextView textView4 = ((NewsViewHolder) holder).dateLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView4, "holder.dateLabel");
            if (Intrinsics.areEqual(textView4.getText(), (Object) "null")) {
                TextView textView5 = ((NewsViewHolder) holder).dateLabel;
                Intrinsics.checkExpressionValueIsNotNull(textView5, "holder.dateLabel");
                textView5.setText("");
            }
            TextView textView6 = ((NewsViewHolder) holder).descLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView6, "holder.descLabel");
            if (Intrinsics.areEqual(textView6.getText(), (Object) "null")) {
                TextView textView7 = ((NewsViewHolder) holder).descLabel;
                Intrinsics.checkExpressionValueIsNotNull(textView7, "holder.descLabel");
                textView7.setText("");
            }
            // Holders are recycled, so each bind installs a fresh listener bound to the row's
            // current item.
            holder.itemView.setOnClickListener(new NewsItemClickListener(item));
            // A null item is checked with id 0. A read item gets the first image resource and an
            // unread one the second.
            boolean hasRead = CommonUtil.instance.hasNewsRead(item != null ? item.getId() : 0);
            if (hasRead) {
                ((NewsViewHolder) holder).getImageView().setImageResource(R.mipmap.bot_b5_3_01a);
            } else {
                ((NewsViewHolder) holder).getImageView().setImageResource(R.mipmap.bot_b5_3_01b);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
            }
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_news_list, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026news_list, parent, false)");
            // Every holder made here is a NewsViewHolder, which is why onBindViewHolder can cast
            // without checking.
            return new NewsViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public final void refreshData() {
            Log.d(this.tag, "refreshData");
            // The store is queried again, then the whole list is redrawn.
            this.items = CommonUtil.instance.findNews(0);
            notifyDataSetChanged();
        }

        public final Context context;
        public RealmResults<ScheduleItem> items;
        public final String tag;

        public NewsListAdapter(Context context) {
            this.context = context;
            this.tag = "NewsListAdapter";
            // The first query runs at construction, so stored items show before any server answer.
            this.items = CommonUtil.instance.findNews(0);
        }

    }

    /**
     * Looks up the row's labels and image once per created row, so binding does not search the
     * layout again.
     */
    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleLabel;
        public final TextView dateLabel;
        public final TextView descLabel;
        public final ImageView imageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            }
            this.titleLabel = (TextView) itemView.findViewById(ResourceIds.titleLabel);
            this.dateLabel = (TextView) itemView.findViewById(ResourceIds.dateLabel);
            this.descLabel = (TextView) itemView.findViewById(ResourceIds.descLabel);
            this.imageView = (ImageView) itemView.findViewById(ResourceIds.imageView);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

    }

    public static final class Factory {
        private Factory() {
        }

        public final NewsListFragment newInstance() {
            return new NewsListFragment();
        }

    }

}
