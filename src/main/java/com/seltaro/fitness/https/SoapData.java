package com.seltaro.fitness.https;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One call to the gym's SOAP service, run on its own thread. The listener hears back on this
 * thread, with the method's result or an error text. The request carries the method's name and
 * namespace.
 */
public class SoapData extends Thread {
    private final String soapAction;
    private final String url;
    private final SoapObject request;
    private final SoapListener listener;
    private final int requestCode;

    public SoapData(String soapAction, String methodName, String namespace, String url,
                    SoapObject request, SoapListener listener, int requestCode) {
        this.soapAction = soapAction;
        this.url = url;
        this.request = request;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        Object result;
        try {
            new HttpTransportSE(url).call(soapAction, envelope);
            result = envelope.getResponse();
        } catch (SoapFault fault) {
            listener.onSoapError(fault.faultstring);
            return;
        } catch (Exception e) {
            listener.onSoapError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        if (result instanceof SoapObject) {
            listener.onSoapResponse((SoapObject) result, requestCode);
        } else {
            listener.onSoapError("No data found");
        }
    }
}
