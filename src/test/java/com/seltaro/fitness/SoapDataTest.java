/*
 * Tests SoapData, which sends a SOAP request once started and reports to a SoapListener, against
 * the server at Gym.address(). call() builds a SoapObject from name and value pairs and starts
 * SoapData with request code 7. It turns whichever callback fires into a string through a
 * CompletableFuture. One test checks the printed form of a parsed reply. The other checks the
 * error text for a SOAP fault, an unknown member, a refused connection and an HTTP 404.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;

import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The SOAP layer against the stand-in server: a parsed reply and each error path. */
@RunWith(RobolectricTestRunner.class)
public class SoapDataTest {

    /** Calls a method and returns "result:" plus the result, or "error:" plus the error. */
    private static String call(String url, String method, String... params) throws Exception {
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", method);
        // Parameters come as name, value pairs; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.addProperty(params[i], params[i + 1]);
        }
        // The future keeps the first value it completes with; any later complete call is ignored.
        final CompletableFuture<String> outcome = new CompletableFuture<>();
        new SoapData("http://www.fitness-soap.example/" + method, method, "http://www.fitness-soap.example/", url, request,
                new SoapListener() {
                    @Override
                    public void onSoapResponse(SoapObject result, int requestCode) {
                        // requestCode echoes the 7 passed to the constructor, as the "result:7:"
                        // prefix below shows.
                        outcome.complete("result:" + requestCode + ":" + result);
                    }

                    @Override
                    public void onSoapError(String error) {
                        outcome.complete("error:" + error);
                    }
                }, 7).start();
        // If neither callback fires within 20 seconds, get throws TimeoutException and the test
        // fails instead of hanging.
        return outcome.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aRequestComesBackParsed() throws Exception {
        String reply = call(Gym.address() + "/gym1" + Constants.BASE_URL, "GetAllMyInfo", "UserId", "101", "Key", "MyInfo");
        // The reply is printed through SoapObject.toString(), with nested elements as
        // anyType{name=value; }, holding three Table rows inside diffgram and dsAllMyInfo.
        assertEquals("result:7:anyType{diffgram=anyType{dsAllMyInfo=anyType{"
                + "Table=anyType{Key=MyInfo; Text=Plan; Value=Gold; }; "
                + "Table=anyType{Key=MyInfo; Text=Member Since; Value=01/05/2024; }; "
                + "Table=anyType{Key=MyInfo; Text=Home Club; Value=Downtown; }; }; }; }", reply);
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        String url = Gym.address() + "/gym1" + Constants.BASE_URL;
        // The server's fault string for a method it does not know reaches onSoapError unchanged.
        assertEquals("error:Server did not recognize the method NoSuchMethod.", call(url, "NoSuchMethod"));
        // An unknown member gets no DataSet back.
        assertEquals("error:No data found", call(url, "GetAllMyInfo", "UserId", "999", "Key", "MyInfo"));
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the call below is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("error:Connection refused", call("http://127.0.0.1:" + port + Constants.BASE_URL, "GetAllMyInfo"));
        // A path that answers 404 instead of a SOAP reply is reported with the HTTP status in the
        // error text.
        assertEquals("error:HTTP request failed, HTTP status: 404", call(Gym.address() + "/images/none.png", "GetAllMyInfo"));
    }
}
