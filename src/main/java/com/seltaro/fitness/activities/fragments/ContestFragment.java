package com.seltaro.fitness.activities.fragments;

import android.support.v4.app.Fragment;

/**
 * A screen that the home grid opens; its content is not part of this app yet.
 */
public class ContestFragment extends Fragment {
}
