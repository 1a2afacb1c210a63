/*
 * The home screen. Each time it resumes, it registers with the default EventBus and wires five
 * buttons to the shared HomeClickListener instances. It sets up a horizontal, paging list over
 * CommonUtil.instance.findNews(5L), fills its labels with text looked up by key, and asks
 * ConnectionUtil for the news list. The answer arrives as a Map event on the main thread: success
 * with ref RefNewsList makes the adapter re-query, and failure with that ref shows a toast.
 * onPause unregisters, so events are handled only while the fragment is resumed. Views are found
 * through a per-fragment id cache that onDestroyView empties.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selteno.family.R;

import android.support.v7.widget.PagerSnapHelper;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.NewsRecord;
import app.base.ResourceIds;
import app.base.ScheduleItem;
import io.realm.RealmResults;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFragment extends Fragment {
    /**
     * The single factory instance. Its constructor is private, so create() here is the way callers
     * build the fragment.
     */
    public static final HomeFragmentFactory Companion = new HomeFragmentFactory();
    /**
     * Raw map from Integer id to View. findCachedView creates it lazily and onDestroyView empties
     * it, so values are cast on read.
     */
    public HashMap viewCache;
    public final String tag = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * MAIN mode makes EventBus deliver on the UI thread even when the event is posted from a
     * background thread, so the views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {

        Constants.getNotificationKey();



        // Events with any other key are logged and otherwise ignored.
        String key = event.get("NotificationKey");

        Log.d(tag, "onMessageEvent " +key);

        if ("NotificationConnectionResult".equals(key)){
            String result = event.get("ResponseResult");
            String str1 = event.get("ref");

            // Any other ResponseResult, including a missing one, takes the failure branch.
            if ("ResponseSuccess".equals(result)){
                if ("RefNewsList".equals(str1)){
                    // Events arrive only between onResume and onPause, while getView() is
                    // non-null, so this lookup finds the list.
                    RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // The instanceof test also skips the refresh when no adapter is set.
                    if (adapter instanceof NewsAdapter) {
                        ((NewsAdapter)adapter).refreshData();
                    }



                }


            }else{
                // Fallback text used when the event carries no message.
                String msg = event.get("msg");
                if (msg == null){
                    msg= "Connection Fail!";
                }
                // Failures for other refs show nothing on this screen.
                if ("RefNewsList".equals(str1)){

                    Toast toast = Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT);
                    toast.show();
                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        // Paired with unregister in onPause. EventBus throws if the same subscriber registers
        // twice, so the two must stay in these matching callbacks.
        EventBus.getDefault().register(this);

        ((TextView) findCachedView(ResourceIds.moreBtn)).setOnClickListener(
                HomeClickListener.moreListener);
        ((LinearLayout) findCachedView(ResourceIds.aboutBtn)).setOnClickListener(
                HomeClickListener.aboutListener);
        ((LinearLayout) findCachedView(ResourceIds.locationBtn)).setOnClickListener(
                HomeClickListener.locationListener);
        ((LinearLayout) findCachedView(ResourceIds.paymentBtn)).setOnClickListener(
                HomeClickListener.paymentListener);
        ((LinearLayout) findCachedView(ResourceIds.settingBtn)).setOnClickListener(
                HomeClickListener.settingListener);

        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        // Orientation 0 is horizontal, and false means the items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        // A new adapter is set on every resume, so the list re-queries findNews whenever the
        // screen is shown again.
        recyclerView.setAdapter(new NewsAdapter(this.getContext()));
        // A snap helper is attached once to each list view, after its adapter is set.
        SnapHelper snapHelper = new PagerSnapHelper();
        recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        // attachToRecyclerView throws IllegalStateException when a fling listener is already set.
        // The view survives pause and resume, so without this check a second onResume would fail.
        if (recyclerView.getOnFlingListener() == null)
            snapHelper.attachToRecyclerView(recyclerView);

        NewsRecord member = CommonUtil.instance.getCurrentUser();
        // With no current user, the title label keeps its layout text.
        if (member != null) {
            TextView titleLabel = (TextView) findCachedView(ResourceIds.titleLabel);
            titleLabel.setText(member.getName());
        }

        TextView newsLabel = (TextView) findCachedView(ResourceIds.newsLabel);
        newsLabel.setText(CommonUtil.instance.getLangText("text_news"));
        TextView aboutLabel = (TextView) findCachedView(ResourceIds.aboutLabel);
        aboutLabel.setText(CommonUtil.instance.getLangText("text_about_us"));
        TextView locationLabel = (TextView) findCachedView(ResourceIds.locationLabel);
        locationLabel.setText(CommonUtil.instance.getLangText("text_location"));
        TextView paymentLabel = (TextView) findCachedView(ResourceIds.paymentLabel);
        paymentLabel.setText(CommonUtil.instance.getLangText("text_payment"));
        TextView settingLabel = (TextView) findCachedView(ResourceIds.settingLabel);
        settingLabel.setText(CommonUtil.instance.getLangText("text_setting"));
        TextView moreBtn = (TextView) findCachedView(ResourceIds.moreBtn);
        moreBtn.setText(CommonUtil.instance.getLangText("text_more"));

        // The request is sent last, after the adapter exists, so a later success event has an
        // adapter to refresh.
        ConnectionUtil.INSTANCE.requestNewsList();
    }

    /**
     * Shows the news records held in items. refreshData swaps in a fresh query result and redraws
     * every row.
     */
    public static final class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
        public final Context context;
        public final String tag;
        /**
         * Replaced by refreshData. getItemCount calls size() on it without a null check.
         */
        public RealmResults<ScheduleItem> items;

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_home_news, parent, false);
            return new NewsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            String title = null;
            String extra = null;
            String caption = null;

            // When item is null, each text stays null, and setText(null) shows an empty label.
            ScheduleItem item = this.items.get(position);
            TextView titleLabel = holder.newsTitleView;
            if (item != null) {
                title = item.getTitle();
            }
            titleLabel.setText(title);
            TextView dateLabel = holder.newsDateView;
            if (item != null) {
                extra = item.getExtra();
            }
            dateLabel.setText(extra);
            TextView descLabel = holder.newsDescView;
            if (item != null) {
                caption = item.getCaption();
            }
            descLabel.setText(caption);
            // the literal text "null" is shown as empty
            TextView hasDateLabel = holder.newsDateView;
            // Only the date and description are checked this way; the title is shown as given.
            if (Intrinsics.areEqual(hasDateLabel.getText(), "null")) {
                hasDateLabel = holder.newsDateView;
                hasDateLabel.setText("");
            }

            hasDateLabel = holder.newsDescView;
            if (Intrinsics.areEqual(hasDateLabel.getText(), "null")) {
                hasDateLabel = holder.newsDescView;
                hasDateLabel.setText("");
            }
            // A new listener is built on every bind, so a recycled row always opens the item now
            // at its position.
            UrlRequestClickListener listener = new UrlRequestClickListener(item);
            holder.itemView.setOnClickListener(listener);

        }

        public void refreshData() {
            Log.d(this.tag, "refreshData");
            // The same query as the constructor, re-run after a successful network refresh.
            this.items = CommonUtil.instance.findNews(5L);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public NewsAdapter(Context context) {
            this.context = context;
            this.tag = "NewsListAdapter";
            this.items = CommonUtil.instance.findNews(5L);
        }
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final TextView newsTitleView;
        public final TextView newsDateView;
        public final TextView newsDescView;

        /**
         * The three text views are found once per holder instead of on every bind.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            this.newsTitleView = (TextView) itemView.findViewById(ResourceIds.newsTitle);
            this.newsDateView = (TextView) itemView.findViewById(ResourceIds.newsDate);
            this.newsDescView = (TextView) itemView.findViewById(ResourceIds.newsDesc);
        }
    }

    /**
     * Returns the view with this id from the fragment's root, caching it after the first lookup.
     * It returns null without caching when getView() is null, which happens before onCreateView or
     * after the view is destroyed. A null result from findViewById is stored, but because the
     * cache check tests for null, the next call looks it up again. Callers cast and use the result
     * without checking it.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Empties the map but keeps it, so the next lookup refills it from the current root view.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from the destroyed layout would be returned after the view is
        // recreated.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // Undoes the register call in onResume, so a paused fragment receives no events.
        EventBus.getDefault().unregister(this);
    }

    public static final class HomeFragmentFactory {
        private HomeFragmentFactory() {
        }


        public final HomeFragment create() {
            return new HomeFragment();
        }
    }
}
