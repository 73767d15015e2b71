package com.seltaro.fitness.https;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives the outcome of a SoapData call, on the SoapData thread.
 */
public interface SoapListener {

    /** The method's result object, and the request code that the caller gave to SoapData. */
    void onSoapResponse(SoapObject result, int requestCode);

    /** A network, HTTP or parse error, a SOAP fault, or "No data found" when no result came. */
    void onSoapError(String error);
}
