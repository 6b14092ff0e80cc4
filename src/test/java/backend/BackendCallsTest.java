/*
 * Runs the app's real backend calls under Robolectric against a local test server started through
 * TestSupport. Each test starts a fresh server and reads the device user id, which the calls send
 * and the server uses as the key for its records. execute wraps the asynchronous HttpClient so
 * that a test can wait for the parsed answer.
 */
package backend;

import static com.weldeza.app.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.sdk.AdConfig2;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpRequest;
import com.sdk.http.HttpResponse;
import com.weldeza.app.TestSupport;
import com.weldeza.app.service.em.EmManager;
import com.weldeza.app.service.login.LoginManager;
import com.weldeza.app.service.rg.rgRequest;
import com.weldeza.app.service.wd.wdRequest;
import com.weldeza.app.util.UserManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's backend calls, through AdConfig2.getHttpClient(), against the replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private BackendServer backend;
    private String userId;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // The id is created on first use and stays the same afterwards, so it matches the id that
        // the upload and login calls send.
        userId = UserManager.getInstance(AdConfig2.getContext()).getUserId();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Executes the request and waits for the parsed answer. */
    private static HttpResponse execute(HttpRequest request, Map<String, String> params) {
        AtomicReference<HttpResponse> result = new AtomicReference<>();
        // The anonymous subclass names HttpResponse, so getType hands fastjson that class; onError
        // is not overridden, so a failed call only logs and result stays null.
        AdConfig2.getHttpClient().execute(request, params, new HttpCallback<HttpResponse>() {
            @Override
            protected void onSuccess(HttpResponse response) {
                result.set(response);
            }

            @Override
            protected HttpResponse parseResponse(String s) {
                return JSON.parseObject(s, getType());
            }
        });
        // The answer arrives on PostRequest's worker thread, and the AtomicReference makes it
        // visible to this thread.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void uploadedCoinsAddUpPerUser() {
        EmManager.uploadCoin(30);
        // Waiting between the two uploads makes sure the first one is counted before the second,
        // so the totals read 30 and then 30 + 12 = 42.
        TestSupport.waitForUploadedTotal(30);
        EmManager.uploadCoin(12);
        TestSupport.waitForUploadedTotal(42);
        assertEquals(42L, (long) backend.coins.get(userId));
    }

    @Test
    public void loginBindsOpenIdAndName() {
        LoginManager.login("open-1", "微信用户");
        waitFor(() -> backend.logins.containsKey(userId));
        // The server stores the open id and the name as a pair under the user id.
        assertArrayEquals(new String[]{"open-1", "微信用户"}, backend.logins.get(userId));
    }

    @Test
    public void registerAndWithdrawAnswerFromWhatTheyWereSent() {
        rgRequest register = new rgRequest("com.weldeza.app");
        register.setUserId(userId);
        HttpResponse answer = execute(register, register.getParams());
        assertEquals(0, answer.getCode());
        assertEquals("com.weldeza.app", backend.users.get(userId));

        wdRequest withdraw = new wdRequest();
        withdraw.setUserId(userId);
        // A withdrawal of 30 is accepted with code 0 and recorded once.
        withdraw.setM(30);
        withdraw.setOpenId("open-1");
        assertEquals(0, execute(withdraw, withdraw.getParams()).getCode());
        assertEquals(1, backend.withdrawals.size());

        // nothing to withdraw: the backend refuses with a code other than 0
        withdraw.setM(0);
        assertEquals(1, execute(withdraw, withdraw.getParams()).getCode());
    }

    @Test
    public void unreachableBackendReachesOnError() {
        // Stopping the server first makes the POST fail, and HttpClient turns that failure into
        // onError.
        backend.stop();
        LoginManager.login("open-1", "微信用户");
        // LoginManager keeps HttpCallback's onError, which logs the failure
        waitFor(() -> ShadowLog.getLogsForTag("HttpCallback").size() > 0);
    }
}
