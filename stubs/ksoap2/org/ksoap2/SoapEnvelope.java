/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that this app
 * calls, written from those calls.
 */
package org.ksoap2;

/** A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn). */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }
}
