package com.seltaro.fitness.activities.fragments;

/**
 * The pending service payment: the pay-all balance that the Pending_Service_Pay tile opens.
 */
public class PendingBillingPaymentFragment extends PurchaseWholeDetailsFragment_PayALLService {
}
