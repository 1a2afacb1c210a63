/*
 * Full-screen page that shows a title bar and loads a web address in a WebView. The factory stores
 * the title and address in the fragment's arguments. onCreate reads them back and escapes plus
 * signs. onResume wires the back button, sets the title, and configures and loads the WebView on
 * every resume. Views are fetched through an id-keyed cache that is emptied when the view is
 * destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ResourceIds;

import com.selteno.family.R;

import java.util.HashMap;

public final class ContentFragment extends Fragment
{
    public static final ContentFactory factory = new ContentFactory();

    public final String tag;
    public String title;
    public String url;

    /**
     * Id-keyed view cache, filled by findCachedView and cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view hierarchy is not served stale views.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // looks a view up in the fragment's view once and caches it by id
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // No view exists yet, so this returns null and caches nothing.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.title = arguments.getString("ARG_TITLE");
            this.url = arguments.getString("ARG_URL");
            // Each plus sign becomes %20, for example "a+b.html" becomes "a%20b.html"; a null
            // address stays null.
            String url = this.url;
            if (url != null) {
                this.url = url.replace("+", "%20");
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        ((ImageView) this.findCachedView(ResourceIds.backBtn)).setOnClickListener(ContentBackListener.instance);
        TextView titleLabel = (TextView) this.findCachedView(ResourceIds.titleLabel);
        titleLabel.setText((CharSequence) this.title);
        WebView webView = (WebView) this.findCachedView(ResourceIds.webView);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        webView = (WebView) this.findCachedView(ResourceIds.webView);
        settings = webView.getSettings();
        // JavaScript is enabled so that scripted pages run in the view.
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.findCachedView(ResourceIds.webView);
        settings = webView.getSettings();
        // The page is always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Scroll bars are drawn over the content instead of taking layout space.
        webView = (WebView) this.findCachedView(ResourceIds.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ((WebView) this.findCachedView(ResourceIds.webView)).loadUrl(this.url);
    }

    /**
     * Only the log tag is set here; the title and url come from the arguments in onCreate.
     */
    public ContentFragment() {
        this.tag = "ContentFragment";
    }

    public static final class ContentFactory {
        /**
         * The title and address travel in the argument Bundle, which the fragment keeps across
         * recreation, unlike fields set directly.
         */
        public final ContentFragment newInstance(String title, String url) {
            ContentFragment fragment = new ContentFragment();
            Bundle args = new Bundle();
            args.putString("ARG_TITLE", title);
            args.putString("ARG_URL", url);
            fragment.setArguments(args);
            return fragment;
        }

        public ContentFactory() {
        }
    }
}
