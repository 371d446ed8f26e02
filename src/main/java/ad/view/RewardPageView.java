/*
 * Declares the views of the reward-video page: the main page with its video, skip countdown,
 * progress, volume, download and app-info views, and the end page reached via getEndPageView.
 * Several getters share names and types with EndPageView's, such as the mark, score, icon, brand,
 * DSP, summary and download views.
 */
package ad.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ad.template.view.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardPageView {

    ViewGroup getMainPageView();

    ViewGroup getBottomContentView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    ViewFlipper getAppIconView();

    RewardSkipCountDownView getSkipCountDownView();

    FrameLayout getImageVideoContainer();

    TemplateVideoView getVideoView();

    TextView getDspView();

    TextView getSummaryView();

    int getAppIconRoundingRadius();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getDownloadView();

    HandGuideBtn getHandGuideView();

    ProgressBar getVideoProgressView();

    EventRecordRelativeLayout getAdContainer();

    RelativeLayout getAnimView();

    TextView getBrandView();

    ImageView getVolumeBtnView();

    MimoTemplateAppInfoView getAppInfoView();

    /**
     * Links the two page interfaces, so code that holds only the reward page can still reach the
     * end page's views.
     */
    EndPageView getEndPageView();

    /**
     * Has the same signature as EndPageView's setScreenOrientation, but it is a separate method
     * that each implementation must supply.
     */
    void setScreenOrientation(int orientation);
}
