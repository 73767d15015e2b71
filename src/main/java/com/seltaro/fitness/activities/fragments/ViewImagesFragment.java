package com.seltaro.fitness.activities.fragments;

import android.support.v4.app.Fragment;

/**
 * The assessments' images tab.
 */
public class ViewImagesFragment extends Fragment {
}
