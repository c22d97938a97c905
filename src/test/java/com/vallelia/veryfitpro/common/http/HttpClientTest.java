/*
 * Runs HttpClient against StandInServer on a loopback port chosen at start, and points the client
 * at it through the BASE_URL_KEY system property. Results are handed back on the main looper, so
 * await spins that looper until the Answer is done, and Answer fails if it is called on any other
 * thread. The first test registers a user, uploads an avatar, downloads it again, checks that the
 * next login returns its URL, and checks that a missing file reports an error. The second test
 * sends a firmware step while the server cannot be reached, then resends it once the server is
 * back.
 */
package com.vallelia.veryfitpro.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** HttpClient against the stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * A shared instance; each request takes its base URL from the system property set in setUp.
     */
    private final HttpClient client = HttpClient.getInstance();

    /** Collects one answer of a callback; answers must come on the main looper. */
    static class Answer<T> implements IHttpCallback<T> {
        /**
         * Each answer sets either value or error; done records that one of them arrived.
         */
        T value;
        HttpException error;
        boolean done;

        public void onSuccess(T t) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            value = t;
            done = true;
        }

        public void onFaild(HttpException e) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        // Port 0 lets the server take any free port, and getBaseUrl then reports the real one.
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so the property does not carry a stopped server's URL into later tests.
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    /**
     * Polls for up to 10 s, idling the main looper every 5 ms so answers posted there are
     * delivered. It fails with "no answer" if nothing came.
     */
    private static <T extends Answer<?>> T await(T answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    private String register(String account, String pwd, String name) throws Exception {
        UserBean user = new UserBean();
        user.account = account;
        user.pwd = pwd;
        user.username = name;
        Answer<String> a = new Answer<>();
        client.register(user, a);
        // The raw JSON is parsed as a ResultBean wrapping a UserBean; code 1 marks success.
        ResultBean<UserBean> r = GsonUtil.fromJson(await(a).value, ResultBean.class, UserBean.class);
        assertEquals(1, r.code);
        return r.data.id;
    }

    private Answer<String> loginAs(String account, String pwdSHA) {
        Answer<String> a = new Answer<>();
        client.login(account, pwdSHA, a);
        return a;
    }

    @Test
    public void uploadFileThenDownloadIt() throws Exception {
        String id = register("cy@mail.test", "pw", "Cy");
        byte[] picture = new byte[100000];
        for (int i = 0; i < picture.length; i++) {
            // i * 31 is cut down to a byte, which gives a varied pattern: i = 9 gives 279, stored
            // as 23. A shifted or truncated copy would therefore not compare equal.
            picture[i] = (byte) (i * 31);
        }
        File header = tmp.newFile("header.png");
        Files.write(header.toPath(), picture);

        Answer<String> up = new Answer<>();
        client.uploadHeader(header.getAbsolutePath(), id, up);
        // The answer must not arrive synchronously inside uploadHeader.
        assertFalse("answered inside the call", up.done);
        ResultBean<String> uploaded = GsonUtil.fromJson(await(up).value, ResultBean.class, String.class);
        assertEquals(1, uploaded.code);

        final List<Integer> progress = new ArrayList<>();
        final Answer<Integer> downloaded = new Answer<>();
        // The pic folder is not created here, so downFile has to create it before writing.
        final File copy = new File(tmp.getRoot(), "pic/copy.png");
        client.downFile(uploaded.data, copy.getAbsolutePath(), new IHttpProgressCallback() {
            public void onProgress(int p) {
                progress.add(p);
                // Progress 100 counts as completion, which reuses Answer so that await can wait on
                // the download.
                if (p == 100) {
                    downloaded.onSuccess(p);
                }
            }

            public void onError(HttpException e) {
                downloaded.onFaild(e);
            }

            public void onDownloadFileSize(long size) {
            }
        });
        await(downloaded);
        assertNull(downloaded.error);
        // The first and last index of 100 must be the same (for example 7 and 7 give 1), so 100
        // was reported exactly once.
        assertEquals(1, progress.lastIndexOf(100) - progress.indexOf(100) + 1);
        assertArrayEquals(picture, Files.readAllBytes(copy.toPath()));

        // the avatar URL is kept with the profile the next login returns
        Answer<String> login = await(loginAs("cy@mail.test", EncryptUtil.stringToSHA("pw")));
        ResultBean<UserBean> profile = GsonUtil.fromJson(login.value, ResultBean.class, UserBean.class);
        assertEquals(uploaded.data, profile.data.headerUrl);

        Answer<String> missing = new Answer<>();
        // Asks for a path the server has no file for; this must end with an error.
        client.down(server.getBaseUrl() + "files/none.png", tmp.getRoot().getAbsolutePath(), "none.png", missing);
        assertNotNull(await(missing).error);
    }

    @Test
    public void firmwareStepKeptWhileOfflineIsSentAgain() throws Exception {
        BasicInfo info = new BasicInfo();
        info.deivceId = 226;
        BLEDevice band = new BLEDevice();

        // a step that cannot reach the server is sent again later
        System.setProperty(HttpClient.BASE_URL_KEY, "http://127.0.0.1:1/");
        Answer<ResultBean> offline = new Answer<>();
        client.updateOTANumber(info, band, "firmware/recordStep2", offline);
        assertNotNull(await(offline).error);
        // The server is reachable again before the step is resent.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        Answer<ResultBean> resent = new Answer<>();
        client.reUpdateOTANumber("firmware/recordStep2", resent);
        assertEquals(1, await(resent).value.code);
        // The server recorded this step exactly once, so only the resend arrived.
        assertEquals(1, server.otaCount("firmware/recordStep2"));
    }
}
