package com.seltaro.fitness.activities.fragments;

import com.seltaro.fitness.model.ViewCheckInModel;

import org.ksoap2.serialization.SoapObject;

/**
 * The member's services, from GetMemberServices, shown in ViewCheckInAdapter's service mode.
 */
public class ServiceInfoFragment extends ViewCheckInFragment {

    @Override
    String methodName() {
        return "GetMemberServices";
    }

    @Override
    boolean isService() {
        return true;
    }

    /**
     * Fills the check-in fields as ViewCheckInAdapter's service mode reads them. A location that
     * the reply leaves out is null.
     */
    @Override
    ViewCheckInModel toModel(SoapObject row) {
        return new ViewCheckInModel(row.getPropertyAsString("ServiceId"), row.getPropertyAsString("Status"),
                row.getPropertyAsString("ServiceName"), "", "", row.getPropertyAsString("SessionTypes"),
                row.getPropertyAsString("SessionTotal"), row.getPropertyAsString("SessionsLeft"),
                row.hasProperty("Location") ? row.getPropertyAsString("Location") : null, row.getPropertyAsString("SessionEnd"),
                row.getPropertyAsString("StartDate"));
    }
}
