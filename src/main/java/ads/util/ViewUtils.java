package ads.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import ads.overlay.view.VisibilityChecker;

/**
 * Layout inflation and view lookups for the ad views; a found view is tagged with its click area.
 */
public class ViewUtils {

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflateLayout(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent);
    }

    public static View inflateView(Context context, int layoutId, ClickAreaType clickArea) {
        View view = inflate(context, layoutId);
        view.setTag(R.id.ad_click_area, clickArea);
        return view;
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static View findFiveElementsView(View root, int id) {
        return root.findViewById(id);
    }

    public static View findClickableView(View root, int id, ClickAreaType clickArea) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setTag(R.id.ad_click_area, clickArea);
        }
        return view;
    }

    public static View findViewWithType(View root, int id, ClickAreaType clickArea) {
        return findClickableView(root, id, clickArea);
    }

    public static View findClickArea(View root, int id, ClickAreaType clickArea) {
        return findClickableView(root, id, clickArea);
    }

    public static ClickAreaType getClickAreaType(View view) {
        Object area = view == null ? null : view.getTag(R.id.ad_click_area);
        return area instanceof ClickAreaType ? (ClickAreaType) area : null;
    }

    public static ClickAreaType getClickArea(View view) {
        return getClickAreaType(view);
    }

    public static void decorateButton(TextView button) {
        button.getPaint().setFakeBoldText(true);
    }

    public static boolean isViewVisible(View view, double minPercentageViewed) {
        return new VisibilityChecker(null, view, null).isViewVisible(view, minPercentageViewed);
    }
}
