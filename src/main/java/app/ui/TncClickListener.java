/*
 * Shared click handler that opens the terms page as a content page titled with the localized
 * text_tnc label.
 */
package app.ui;

import android.view.View;

import app.base.CommonUtil;
import app.base.Constants;

public final class TncClickListener implements View.OnClickListener {
    public static final TncClickListener INSTANCE = new TncClickListener();

    @Override
    public final void onClick(View view) {
        CommonUtil common = CommonUtil.instance;
        common.loadContentPage(common.getLangText("text_tnc"), Constants.urlNewsYhxy);
    }
}
