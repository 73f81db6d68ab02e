// Stand-in for the Google Mobile Ads library, which has no served package: the banner view that
// the layouts inflate. It is an empty view; loadAd loads nothing, as there are no ads here, so it
// takes no height (a plain View under wrap_content would take all the height left).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void loadAd(AdRequest request) {
    }
}
