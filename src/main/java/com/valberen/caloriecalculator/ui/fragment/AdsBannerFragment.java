/*
 * Shows an ad banner targeted by the user's stored goal. onCreateView initializes the Mobile Ads
 * SDK and then hands the inflated view to setupAd. setupAd reads the goal, builds a request with
 * gender and an estimated birthday, and keeps the banner hidden until an ad actually loads.
 */
package com.valberen.caloriecalculator.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;

import java.util.Calendar;

public class AdsBannerFragment extends Fragment {

    private AdView adView;

    /**
     * Creating the ad banner view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_image_banner, container, false);

        // The SDK is initialized before setupAd issues the first ad request.
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        setupAd(view);
        return view;
    }

    private void setupAd(final View view){
        try {
            Goal goal = GoalQueries.getGoal();
            adView = (AdView) view.findViewById(R.id.adView);
            Calendar calendar = Calendar.getInstance();
            // Estimates the birth date by moving the current date back by the age in whole years.
            // For example, age 30 on a date in 2020 gives the same day and month in 1990.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - Long.valueOf(goal.getAge()).intValue());

            AdRequest adRequest = new AdRequest.Builder()
                    .setGender(goal.getSex() == 1 ? AdRequest.GENDER_FEMALE : AdRequest.GENDER_MALE)
                    .setBirthday(calendar.getTime())
                    .build();
            adView.loadAd(adRequest);
            // The banner stays hidden right after the request. It only becomes visible when the
            // listener reports a loaded ad.
            view.setVisibility(View.GONE);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // The only listener callback with a body. Failures, opens and closes leave
                    // visibility unchanged.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as a missing goal or a view that is not an AdView, hides the whole
            // banner instead of crashing the screen.
            view.setVisibility(View.GONE);
        }
    }
}
