package com.seltaro.fitness.activities.fragments;

import android.support.v4.app.Fragment;

/**
 * The card payment, a billing service that is not rebuilt here: it opens with the pay-all details in its arguments and pays nothing.
 */
public class CardDetailsFragment extends Fragment {
}
