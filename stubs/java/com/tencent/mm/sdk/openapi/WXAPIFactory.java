package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WeChat SDK's factory of {@link IWXAPI}. WeChat is not there: requests are only
 * recorded ({@link #getSentRequests()}) and nothing answers them. Only a test can make a result
 * arrive, with {@link #setPendingResp(BaseResp)}.
 */
public class WXAPIFactory {

    private static final List<BaseReq> SENT_REQUESTS = new CopyOnWriteArrayList<>();
    private static BaseResp pendingResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /**
     * Every request sent so far, oldest first (tests read and clear it).
     */
    public static List<BaseReq> getSentRequests() {
        return SENT_REQUESTS;
    }

    /**
     * For tests only: the next handleIntent call hands this response to its handler, as if
     * WeChat had answered.
     */
    public static synchronized void setPendingResp(BaseResp resp) {
        pendingResp = resp;
    }

    private static synchronized BaseResp takePendingResp() {
        BaseResp resp = pendingResp;
        pendingResp = null;
        return resp;
    }

    private static class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT_REQUESTS.add(req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // The intent is ignored here; the WeChat SDK reads the result from the intent instead.
            BaseResp resp = takePendingResp();
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
