package com.albevio.artmall.util;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * Gives the signed-in user's own database (chats and notices are kept per user id).
 */
public class LiteOrmDBUtil {

    private static LiteOrm liteOrm;
    private static String dbUid;

    public static synchronized LiteOrm getLiteOrm(Context context, String uid) {
        if (liteOrm == null || dbUid == null || !dbUid.equals(uid)) {
            liteOrm = LiteOrm.newSingleInstance(context.getApplicationContext(), "artmall_" + uid + ".db");
            dbUid = uid;
        }
        return liteOrm;
    }
}
