package com.seltaro.fitness.activities.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.seltaro.fitness.activities.fragments.ViewGraphFragment;
import com.seltaro.fitness.activities.fragments.ViewImagesFragment;

import strength.fitness.R;

/**
 * A Fragment hosting a two-page ViewPager with a sliding tab strip for the graph and images views.
 */
public class ViewFitnessPagerAdapter extends Fragment {
    LayoutInflater mInflater ;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;
    Context ctx;
    ActionBar actionbar;
    View view;
    public ViewFitnessPagerAdapter() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs for each activity that the retained instance is attached to, so ctx is never a
        // destroyed one.
        ctx = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so onCreate runs only when the
        // fragment is first created.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.pager_activity_main, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.pager);
        actionbar = getActivity().getActionBar();
        final PagerSlidingTabStrip tabs = view.findViewById(R.id.tabs);
        tabs.setTextColorResource(R.color.white);

        // createFromAsset throws if the font file is absent from assets.
        Typeface tp = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Montserrat-UltraLight.otf");
        tabs.setAllCaps(false);
        tabs.setTypeface(tp, Typeface.BOLD);

        // Pages go into this fragment's child manager, so they leave with it.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onBackStackChanged(){
        // Pops every back-stack entry down to and including the one named "MainActivity".
        getFragmentManager().popBackStack("MainActivity", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Read when the adapter is built, so ctx must already be set. The page count equals this
         * array's length, and getItem returns null past position 1, so the array must hold exactly
         * two entries.
         */
        private final String[] TITLES = ctx.getResources().getStringArray(R.array.view_graph);

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            switch (position) {
                case 0:
                    return new ViewGraphFragment();
                case 1:
                    return new ViewImagesFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed in a separate transaction on its own manager, committed before
            // the base class handles it.
            Fragment f  = (Fragment) object;
            FragmentManager manager = f.getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(f);
            trans.commit();
            super.destroyItem(container, position, object);
        }

    }
}
