/*
 * Shows a full-screen, swipeable set of images and videos starting at a given position. onCreate
 * removes the title and sets fullscreen before the content is set. loadIntent then reads the path
 * list from a ListSetEntity and the start position as a string, and initViews hands the list to
 * PhotoPagerAdapter and links the circle indicator to the pager. Each page loads a placeholder,
 * then a remote image or a bitmap from PhotoHelper, shows a play button for video-looking paths,
 * and closes the screen when tapped.
 */
package com.briveto.paigong.modules.independent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.base.CommonVideoActivity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.views.PhotoShowItemView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 显示图片
 */
public class PhotoShowViewActivity extends BaseActivity {
    ViewPager        viewPager;
    String           startIndex;
    int              photoCount;
    ArrayList<String> photos;
    private CirclePageIndicator indicator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is added, so it runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.carouseview_indicator);
        loadIntent();
    }
    private void loadIntent() {
        Bundle bundle = getIntent().getExtras();
        // The entity's list_1 supplies the paths; the start position arrives as a string, e.g.
        // "2", and is parsed in initViews.
        ListSetEntity entity = (ListSetEntity) bundle.get("INTENT_ENTITY");
        photos = entity.list_1;
        photoCount = photos.size();
        startIndex = (String) bundle.get("INTENT_KEY_SECOND");
        initViews();
    }
    private void initViews() {
        viewPager.setAdapter(new PhotoPagerAdapter(this, photos));
        // setCurrentItem runs after setAdapter so the pager has pages to move to; "2" opens on the
        // third path.
        viewPager.setCurrentItem(Integer.parseInt(startIndex));
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is linked after the pager has its adapter and starting page; its
        // page-change listener does nothing.
        indicator.setViewPager(viewPager);


    }
    /**
     * Each page's key object is the page view itself, which is why isViewFromObject compares by
     * identity and destroyItem removes the object from the container.
     */
    static class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<String> photoList = new ArrayList<String>();
        private Activity                activity;
        public PhotoPagerAdapter(Activity activity, ArrayList<String> photoList) {
            this.photoList = photoList;
            this.activity = activity;
        }
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoShowItemView view = new PhotoShowItemView(container.getContext());
            // The default picture is loaded first so the page shows something until the real image
            // is set.
            ImageLoader.loadResource(activity, R.mipmap.default_pic_all, view.photoView);
            // A tap on the photo closes the whole activity, not just the page.
            view.photoView.getAttacher().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });

            final String path = photoList.get(position);
            // Only the last five characters are checked for a video extension, and paths of six
            // characters or fewer never count as video; e.g. "/x/v.mp4" ends in "v.mp4", which
            // contains ".mp4", so the play button shows, while an ending of "o.jpg" hides it.
            if (path.length() > 6) {
                String last = path.substring(path.length() - 5);

                if (last.contains(".mpeg") ||
                        last.contains(".mpg") ||
                        last.contains(".mp4") ||
                        last.contains(".mov") ||
                        last.contains(".quicktime") ||
                        last.contains(".3gp") ||
                        last.contains(".3gpp") ||
                        last.contains(".3g2") ||
                        last.contains(".3gpp2") ||
                        last.contains(".mkv") ||
                        last.contains(".x-matroska") ||
                        last.contains(".webm") ||
                        last.contains(".ts") ||
                        last.contains(".mp2ts") ||
                        last.contains(".avi")) {
                    view.videoButton.setVisibility(View.VISIBLE);
                    view.videoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The play button opens the path, passed through
                            // RequestFactory.normalizeUrl, in CommonVideoActivity.
                            CommonVideoActivity.startActivity(activity,
                                    RequestFactory.normalizeUrl(path));
                        }
                    });
                } else {
                    view.videoButton.setVisibility(View.GONE);
                }
            } else {
                view.videoButton.setVisibility(View.GONE);
            }

            // Paths containing "upload" are loaded by URL after normalizeUrl; any other path goes
            // to PhotoHelper.loadBitmap and is set directly as a drawable, replacing the
            // placeholder.
            if (path.contains("upload")) {
                ImageLoader.loadUrlSized(AppUtils2.getAppContext(),
                        RequestFactory.normalizeUrl(photoList.get(position)),
                        view.photoView);
            } else {
                Bitmap img = PhotoHelper.loadBitmap(path);
                view.photoView.setImageDrawable(
                        new BitmapDrawable(img));
            }
            // The page is added filling the container and returned as the key object that
            // isViewFromObject and destroyItem use.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }
    }

}
