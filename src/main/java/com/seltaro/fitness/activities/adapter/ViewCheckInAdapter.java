/*
 * Shows check-in records as cards, each a single TextView filled with a multi-line labelled
 * summary. The isService flag, fixed at construction, chooses between two layouts. The member
 * layout shows card ID, prime number, names, member and membership types, visit date and time, and
 * location. The service layout reads the same model getters under session labels.
 * switchFragmentMain opens a fragment in the host activity's frame_container, reusing one already
 * on the back stack under its class name.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.model.ViewCheckInModel;

import java.util.List;

import strength.fitness.R;

public class ViewCheckInAdapter extends RecyclerView.Adapter<ViewCheckInAdapter.ViewHolder> {
    private List<ViewCheckInModel> mList ;
    private FragmentActivity mActivity;
    private Context mContext;
    /**
     * True selects the service text in onBindViewHolder for every row.
     */
    boolean isService;
    public ViewCheckInAdapter(Context context, FragmentActivity activity,List<ViewCheckInModel> List,boolean mService) {
        mContext=context;
        this.mActivity=activity;
        this.mList = List;
        this.isService = mService;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_layout_view_check_in, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while building the text is swallowed. The row then keeps its previous text.
        try {
            if(isService){
                // A null location still concatenates to the text "null" plus a newline. That is
                // why the check below tests the getter rather than this string.
                String location = mList.get(position).getCheck_In_Location() + "\n";
                // A missing location, or one starting with "any", is dropped. Any other location
                // gets a line of its own, unlabelled, directly before "Service Status".
                if(mList.get(position).getCheck_In_Location() == null || location.startsWith("any")){
                    location = "";
                }
                // In this mode the getters are relabelled. First name is the service name, date of
                // visit the session total, time of visit the sessions left, city the session end,
                // zip code the start date, and prime the status.
                holder.display_name.setText("Service-Id : " + mList.get(position).getSwipeCardID() + "\nService Name : " + mList.get(position).getFirstName() + "\n" +
                        "Session Types : " + mList.get(position).getMembership_Type() + "\n" + "Session Total : " + mList.get(position).getDateOfVisit() + "\n" +
                        "Sessions Left : " + mList.get(position).getTimeOfVisit() +"\n" +"Sessions End : " + mList.get(position).getCity() + "\n" +
                        "Start Date : " + mList.get(position).getZipCode() + "\n" + location + "Service Status : " + mList.get(position).getPrime());
            }
            else
            holder.display_name.setText("Swipe Card Id : " + mList.get(position).getSwipeCardID() + "\n" + "Prime# : " + mList.get(position).getPrime() + "\n" +
                    "First Name : " + mList.get(position).getFirstName() + "\n" + "Last Name : " + mList.get(position).getLastName() + "\n" +
                    "MemberType : " + mList.get(position).getMemberType() + "\n" + "Membership Type : " + mList.get(position).getMembership_Type() + "\n" +
                    "Date Of Visit : " + mList.get(position).getDateOfVisit() + "\n" + "Time Of Visit : " + mList.get(position).getTimeOfVisit() + "\n" +
                    "Check-In Location : " + mList.get(position).getCheck_In_Location() );
        }
        catch (Exception e){

        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView membership,package_length,session,display_name;



        public ViewHolder(View itemView) {
            super(itemView);
            // Only display_name is looked up; all of a row's text goes into it.
            display_name = itemView.findViewById(R.id.display_name);
        }


    }

    /**
     * Reuses a fragment whose back-stack entry is named after its class; otherwise it adds the
     * given one. pos is not read.
     */
    private void switchFragmentMain(Fragment fr, int pos, boolean startAnimation) {
        // Replaces any existing arguments with an empty Bundle before the fragment can be added.
        fr.setArguments(new Bundle());

        String backStateName = fr.getClass().getName();
        FragmentManager manager = mActivity.getSupportFragmentManager();
        // With flags 0, pops the entries above the one named after the class, leaving it on top.
        // It returns true only if something was popped, so it is false when the name is absent or
        // already on top.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        // Covers the case where nothing was popped but a fragment with that tag is already added,
        // for example when it is on top. In that case nothing new is added.
        boolean fragmentExists = (manager.findFragmentByTag(backStateName) != null)? manager.findFragmentByTag(backStateName).isAdded(): false;
        if(!fragmentPopped && !fragmentExists){
            FragmentTransaction ft = manager.beginTransaction();

            // When requested, enter and exit slide horizontally, and the pop pair reverses the
            // direction on back.
            if(startAnimation)
            {
                ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            // The tag and the back-stack name are both the class name, which is what the
            // popBackStackImmediate and findFragmentByTag lookups above match on later.
            ft.add(R.id.frame_container,fr,backStateName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(backStateName)
                    .commit();

        }
    }
}
