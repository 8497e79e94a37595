/*
 * Shows one guide page image, whose resource id comes from the "INTENT_ID" argument. When
 * "INTENT_KEY" is true the image also becomes clickable. A tap saves two preference flags and
 * enters the main screen through UserSession.
 */
package com.briveto.paigong.modules.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.preference.AppPreferences;

public class SplashItemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the root's layout parameters are not taken
        // from the container.
        return inflater.inflate(R.layout.splash_itemview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView imageView = (ImageView)getView().findViewById(R.id.splash_itemview_img_back);
        Bundle bundle = getArguments();
        // The arguments must be set before the view is created. getInt returns 0 if "INTENT_ID" is
        // missing.
        imageView.setImageResource(bundle.getInt("INTENT_ID"));
        if (bundle.getBoolean("INTENT_KEY", false)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreferences.getInstance().saveJustSd(true);
                    // Records first entry as done before entering the main screen.
                    AppPreferences.getInstance().setFirstEnterDone();
                    UserSession.getInstance().enterMain(SplashItemFragment.this.getActivity());
                }
            });
        }
    }
}
