/*
 * Declares the views of the ad's end page for a renderer to fill in; it contains no behaviour of
 * its own. RewardPageView exposes one through getEndPageView.
 */
package ad.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface EndPageView {
    ViewGroup getContentInfoView();

    RecyclerView getRecyclerView();

    MimoTemplateMarkView getMarkView();

    ViewFlipper getAppIconView();

    /**
     * The only getter that returns a number rather than a view.
     */
    int getAppIconRoundingRadius();

    TextView getBrandView();

    TextView getDspView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    ImageView getCloseBtnView();

    EventRecordRelativeLayout getAdContainer();

    ImageView getVideoBackgroundView();

    /**
     * The only method here that is not a getter; the orientation is passed as a plain int.
     */
    void setScreenOrientation(int orientation);
}
