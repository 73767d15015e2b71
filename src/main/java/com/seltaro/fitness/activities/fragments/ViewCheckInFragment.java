/*
 * Lists the member's check-ins, and lets a subclass reuse the same list with another method,
 * another row mapping and another adapter mode. showRows maps each row through toModel, keeping
 * reply order, and hands the list to ViewCheckInAdapter along with isService(), which is false
 * here. toModel fills the model's eleven fields from check-in columns and leaves the last two
 * empty.
 */
package com.seltaro.fitness.activities.fragments;

import com.seltaro.fitness.activities.adapter.ViewCheckInAdapter;
import com.seltaro.fitness.model.ViewCheckInModel;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The member's check-ins, from GetCheckInHistory. ServiceInfoFragment lists services the same way.
 */
public class ViewCheckInFragment extends SoapListFragment {

    @Override
    String methodName() {
        return "GetCheckInHistory";
    }

    /**
     * Passed to ViewCheckInAdapter to choose how it shows each row.
     */
    boolean isService() {
        return false;
    }

    /**
     * Reads nine named columns in the order the constructor expects; the two trailing fields are
     * empty strings.
     */
    ViewCheckInModel toModel(SoapObject row) {
        return new ViewCheckInModel(row.getPropertyAsString("SwipeCardID"), row.getPropertyAsString("Prime"),
                row.getPropertyAsString("FirstName"), row.getPropertyAsString("LastName"),
                row.getPropertyAsString("MemberType"), row.getPropertyAsString("Membership_Type"),
                row.getPropertyAsString("DateOfVisit"), row.getPropertyAsString("TimeOfVisit"),
                row.getPropertyAsString("Check_In_Location"), "", "");
    }

    @Override
    void showRows(List<SoapObject> rows) {
        List<ViewCheckInModel> list = new ArrayList<ViewCheckInModel>();
        for (SoapObject row : rows) {
            list.add(toModel(row));
        }
        rv1.setAdapter(new ViewCheckInAdapter(mContext, getActivity(), list, isService()));
    }
}
