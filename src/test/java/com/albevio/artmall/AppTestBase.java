package com.albevio.artmall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albevio.artmall.activity.App;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.albevio.artmall.system.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared setup of the app's tests: the backend stand-in (started once per JVM, reached through the
 * proxy setting) answers from this test's own data folder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startBackend() throws IOException {
        // The server lives for the whole JVM; data folder and request log are reset for every
        // test, so answers never leak between tests.
        BackendServer.start();
        BackendServer.setDataDir(folder.newFolder("server-data"));
        BackendServer.clearRequests();
        // util.SQLiteManager keeps its database under the relative path data/data/<package>, as on a
        // device whose working directory is "/"; the host gives it that folder in its own.
        new File("data/data/" + BuildConfig.APPLICATION_ID).mkdirs();
    }

    /** Writes the stand-in's answer for a URL without scheme and query, e.g. "api.shop.example/v2/login/index". */
    protected void answer(String hostAndPath, String json) throws IOException {
        // E.g. "api.shop.example/v2/login/index" is answered from <data
        // dir>/api.shop.example/v2/login/index.json.
        File file = new File(BackendServer.getDataDir(), hostAndPath + ".json");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    /** The requests the stand-in received whose host and path contain the given part. */
    protected List<BackendServer.Request> requests(String pathPart) {
        List<BackendServer.Request> found = new ArrayList<>();
        // Iterates a copy, as requests may be logged from another thread meanwhile.
        for (BackendServer.Request r : new ArrayList<>(BackendServer.requests())) {
            if (r.path.contains(pathPart)) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Runs the main looper, its clock going on as frames pass, until the condition holds (replies
     * arrive from a worker thread), at most 10 s.
     */
    protected void waitUntil(Condition condition) {
        // The deadline is wall time: each round advances the looper clock 20 ms, then sleeps 20 ms
        // of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Lists every request received, to show what the app actually asked for.
                throw new AssertionError("condition not met in time; requests: " + BackendServer.requests());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected interface Condition {
        boolean holds();
    }

    /** The state a finished login leaves: prefs USERS/USERID, the user's own prefs, the chat client open. */
    protected void signIn(String userId, String nickName) {
        Context app = App.getInstance();
        // commit(), not apply(), so the values are written before the calls below read them.
        app.getSharedPreferences(Constants.USERS, Context.MODE_PRIVATE).edit()
                .putString(Constants.USERID, userId).commit();
        SharedPreferences user = app.getSharedPreferences(userId, Context.MODE_PRIVATE);
        user.edit().putString(Constants.USERID, userId).putString(Constants.USERNAME, nickName)
                .putString("hobbyIdentity", "1").commit();
        App.getInstance().removeCurrentUser();
        App.getInstance().loginChat(ChatManager.getInstance());
        // Runs what the chat login posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on a button that ignores taps coming within 500 ms of real time after another
     * (system.BtnLock, on any screen): the user waits a moment first.
     */
    protected void tapGuarded(View button) {
        // 600 ms clears the 500 ms lock with a 100 ms margin.
        final long calm = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > calm);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON parameters a request carries as its last path segment (App.X + path + json). */
    protected static JSONObject pathJson(BackendServer.Request request) throws UnsupportedEncodingException {
        // The query is dropped first; e.g. ".../index/%7B%22a%22%3A1%7D?t=1" yields {"a":1}.
        String path = request.url.contains("?") ? request.url.substring(0, request.url.indexOf('?')) : request.url;
        return JSON.parseObject(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8"));
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A view that is not visible hides its whole subtree; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
