/*
 * Hides the zoom layout of the PaymentHistoryFragment2 given at construction when tapped.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.base.ResourceIds;

public final class ZoomHideListener implements View.OnClickListener {
    public final PaymentHistoryFragment2 fragment;

    public ZoomHideListener(PaymentHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FrameLayout frameLayout = (FrameLayout) this.fragment.findCachedView(ResourceIds.zoomLayout);
        // 8 is View.GONE, so the hidden layout takes no space.
        frameLayout.setVisibility(8);
    }
}
