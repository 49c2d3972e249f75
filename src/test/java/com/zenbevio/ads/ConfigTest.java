/*
 * Checks the ad-config path against a real HTTP server on the loopback interface: the request and
 * its signature, the saved JSON, the choice of mediation, and the fallback to the saved config
 * when the request fails. serve answers every path with a fixed body and records the query, and
 * refetch clears configLoaded and waits for the next fetch. A last test covers the install id kept
 * in preferences and the certificate check run when the ad SDK starts.
 */
package com.zenbevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import util.SignUtil;

/** Jobs 1 and 13: the start, the ad config and its client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ConfigTest extends AppTest {
    private HttpServer server;
    private String query;

    /** Serves body as the ad config on this machine and returns the endpoint's URL. */
    private String serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body and 0 a chunked one, so an empty body is sent as
            // none.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void refetch() throws InterruptedException {
        MainApplication.configLoaded = false;
        app.fetchAdConfig();
        Host.awaitConfig();
    }

    @Test
    public void servedConfigIsUsedSavedAndPicksTheMediation() throws Exception {
        // Points the app's AdConfig instance at a client built for the local server.
        AdConfig.newInstance().setAdConfigApi(new AdConfig(serve("{\"splashAdPriority\":2}")).getAdConfigApi());
        refetch();
        assertFalse(MainApplication.useGroMore);
        assertEquals(2, MasterCenter.getAdConfig().getSplashAdPriority());
        // The body is saved as received, which MasterCenter reads back when no config is held.
        assertEquals("{\"splashAdPriority\":2}", PrefsHelper.getString(app, "adConfigV2", null));
        assertTrue(EventBus.getDefault().getStickyEvent(MainApplication.ConfigEvent.class).ready);
        // The signature covers pkg, appName and appVersion joined with no separator.
        String sign = SignUtil.sign("com.smg.bbjjy.pdljymh.mypdljymhmmy142");
        assertEquals("pkg=com.smg.bbjjy.pdljymh.my&appName=pdljymhmmy&appVersion=142&sign=" + sign, query);

        stopServer();
        AdConfig.newInstance().setAdConfigApi(new AdConfig(serve("{\"splashAdPriority\":1}")).getAdConfigApi());
        refetch();
        assertTrue(MainApplication.useGroMore);
    }

    @Test
    public void failedRequestFallsBackToTheSavedConfig() throws Exception {
        PrefsHelper.putString(app, "adConfigV2", "{\"splashAdPriority\":1}");
        // With no config held, getAdConfig rebuilds it from the saved JSON, which the failed
        // request leaves in use.
        MasterCenter.setAdConfig(null);
        refetch();
        assertTrue(MainApplication.useGroMore);
        assertTrue(ShadowLog.getLogsForTag("SMGAdMainApplication").stream().anyMatch(l -> l.msg.contains("initAd mediationType 1")));

        PrefsHelper.putString(app, "adConfigV2", "{\"splashAdPriority\":2}");
        MasterCenter.setAdConfig(null);
        refetch();
        assertFalse(MainApplication.useGroMore);
    }

    private AdConfigV2 fetchWith(String url) throws InterruptedException {
        // The priority-0 placeholder marks no answer yet; the loop waits up to 200 × 25 ms = 5 s
        // for null or a nonzero priority, so a served priority of 0 would look unanswered.
        AtomicReference<AdConfigV2> result = new AtomicReference<>(new AdConfigV2());
        new AdConfig(url).getAdConfigV2(result::set);
        for (int i = 0; i < 200 && result.get() != null && result.get().getSplashAdPriority() == 0; i++) {
            Thread.sleep(25);
            Host.idle(0);
        }
        return result.get();
    }

    @Test
    public void clientAnswersNullOnFailureEmptyOrUnparsableBody() throws Exception {
        assertEquals(2, fetchWith(serve("{\"splashAdPriority\":2}")).getSplashAdPriority());
        stopServer();
        assertNull(fetchWith(serve("")));
        stopServer();
        assertNull(fetchWith(serve("not json")));
        stopServer();
        // The literal null parses to no object, which the client also reports as null.
        assertNull(fetchWith(serve("null")));
        stopServer();
        // The server is stopped, so its old port refuses the connection and the client answers
        // null.
        assertNull(fetchWith("http://localhost:" + server.getAddress().getPort() + "/"));
    }

    @Test
    public void startKeepsInstallIdAndChecksTheCertificate() {
        String id = app.getSharedPreferences("uuidCache", Context.MODE_PRIVATE).getString("uuidString", null);
        assertEquals(MainApplication.deviceUuid, id);
        // The id is 8 characters of today's date followed by a 36-character UUID string.
        assertTrue(id.startsWith(AdUtils.todayDate()) && id.length() == 8 + 36);
        app.getSharedPreferences("uuidCache", Context.MODE_PRIVATE).edit().putString("uuidString", "kept").commit();
        // A second onCreate keeps the stored id instead of making a new one.
        app.onCreate();
        assertEquals("kept", MainApplication.deviceUuid);

        for (boolean groMore : new boolean[]{true, false}) {
            ShadowProcess.reset();
            MainApplication.useGroMore = groMore;
            Ads.initAdsSdk(app);
            // Under Robolectric the signing certificate is not the app's, so initAdsSdk must kill
            // the process with either mediation.
            assertTrue("foreign certificate, GroMore " + groMore, ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
        assertTrue("GroMore started behind the check", AdManager.sdkReady);
    }
}
