/*
 * Stand-in for YImagePicker's preview screen, built in code: the pictures side by side in a ViewPager, the
 * bar showing the position and 删除. When something was deleted, the remaining pictures go to the listener
 * as the screen closes.
 */
package e.n.a.d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ypx.imagepicker.views.base.PreviewControllerView;

import java.util.ArrayList;

import e.n.a.f.b_2;
import e.n.a.h.i_2;
import e.n.a.i.a_2;

public class PreviewActivity extends Activity {

    private static a_2 nextPresenter;
    private static ArrayList<String> nextPaths;
    private static int nextIndex;
    private static i_2 nextListener;

    private a_2 presenter;
    private i_2 listener;
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager pager;
    private PreviewControllerView bar;
    private boolean changed;

    public static void start(Activity activity, a_2 presenter, ArrayList<String> paths, int index, i_2 listener) {
        nextPresenter = presenter;
        nextPaths = paths;
        nextIndex = index;
        nextListener = listener;
        activity.startActivity(new Intent(activity, PreviewActivity.class));
    }

    /**
     * The item handed back for a path: a web address is kept as the crop url (as the app keeps pictures
     * already uploaded), anything else as the path.
     */
    private static b_2 itemOf(String path) {
        b_2 item = new b_2();
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            item.a(path);
        } else {
            item.n = path;
            if (path != null && (path.startsWith("content:") || path.startsWith("file:"))) {
                item.setUri(Uri.parse(path));
            }
        }
        return item;
    }

    /** The item shown for a path: the presenter loads its Uri or else its path. */
    private static b_2 shownItemOf(String path) {
        b_2 item = itemOf(path);
        item.n = path;
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = nextPresenter;
        listener = nextListener;
        if (presenter == null || nextPaths == null) {
            finish();
            return;
        }
        paths.addAll(nextPaths);
        e.n.a.j.a_2 uiConfig = presenter.getUiConfig(this);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(uiConfig.statusBarColor);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(uiConfig.previewBackgroundColor);
        bar = uiConfig.getPickerUiProvider().getPreviewControllerView(this);
        bar.bind("", "删除", uiConfig.themeColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image);
                presenter.displayImage(image, shownItemOf(paths.get(position)), 0, false);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setCurrentItem(Math.max(0, Math.min(nextIndex, paths.size() - 1)));
        showPosition();
    }

    private void showPosition() {
        bar.setTitle(paths.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    private void deleteCurrent() {
        if (paths.isEmpty()) {
            return;
        }
        paths.remove(pager.getCurrentItem());
        changed = true;
        if (paths.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showPosition();
    }

    @Override
    public void finish() {
        if (changed && listener != null) {
            changed = false;
            ArrayList<b_2> remaining = new ArrayList<>();
            for (String path : paths) {
                remaining.add(itemOf(path));
            }
            listener.onImagePickComplete(remaining);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nextListener == listener) {
            nextPresenter = null;
            nextPaths = null;
            nextListener = null;
        }
    }
}
