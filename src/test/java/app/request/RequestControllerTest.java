/*
 * Checks that RequestController reports a request's lifecycle to its RequestStatusListener in
 * order. It calls start at once with a progress dialog showing, then success or failure, then
 * finish with the dialog gone. Each callback appends a line to events, so the tests compare the
 * exact sequence. Answers arrive asynchronously on the main looper, so await and allAnswered idle
 * it until they are delivered.
 */
package app.request;

import android.app.Activity;

import com.dratavex.parking.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestControllerTest extends AppTestSupport {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ordered callback log. Success lines include the request code and the body, so one string
     * checks both.
     */
    private final List<String> events = new ArrayList<>();

    private final RequestListener.RequestStatusListener listener = new RequestListener.RequestStatusListener() {
        public void onStart(HttpRequest request) {
            events.add("start");
        }

        public void onFinish(HttpRequest request) {
            events.add("finish");
        }

        public void onSuccess(HttpRequest request, String data) {
            events.add("success " + request.getRequestCode() + " " + data);
        }

        public void onFailure(HttpRequest request, String data) {
            events.add("failure");
        }
    };

    private static HttpRequest request(String url) {
        HttpRequest request = new HttpRequest(url, new HashMap<>());
        // Setting the code to 7 lets the success line prove that the callback receives the
        // submitted request's code.
        request.setRequestCode(7);
        return request;
    }

    @Test
    public void listenerGetsStartSuccessAndFinishInOrderWithAProgressDialog() {
        new RequestController(activity, listener).submit(request(server.baseUrl() + "Park/park_list"));
        // Only "start" is present right after submit, because the answer is delivered later on the
        // main looper.
        assertEquals(List.of("start"), events);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        await(() -> events.size() == 3);
        assertTrue(events.get(1), events.get(1).startsWith("success 7 {\"status\":\"200\""));
        assertTrue(events.get(1).contains("中心广场停车场"));
        assertEquals("finish", events.get(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedPortGivesFailure() throws IOException {
        int port;
        // Binding port 0 takes a free port, and closing the socket releases it. The URL then
        // points at a port nothing listens on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        new RequestController(activity, listener).submit(request("http://127.0.0.1:" + port + "/index.php/Park/park_list"));
        await(() -> events.size() == 3);
        assertEquals(List.of("start", "failure", "finish"), events);
    }

    @Test
    public void anInvalidRequestNotifiesNothing() {
        RequestController controller = new RequestController(activity, listener);
        // A blank URL and a null parameter map are both rejected before onStart. allAnswered then
        // confirms that no call ran, so no callback fires and no dialog appears.
        controller.submit(request(" "));
        controller.submit(new HttpRequest(server.baseUrl() + "Park/park_list", null));
        allAnswered();
        assertEquals(List.of(), events);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void releaseStopsLaterNotices() {
        RequestController controller = new RequestController(activity, listener);
        controller.submit(request(server.baseUrl() + "Park/park_list"));
        // Calling release before the looper runs the answer hides the dialog at once. It also
        // drops the later success and finish, leaving only "start".
        controller.release();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        allAnswered();
        assertEquals(List.of("start"), events);
    }
}
