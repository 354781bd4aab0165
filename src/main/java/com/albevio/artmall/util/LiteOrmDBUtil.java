package com.albevio.artmall.util;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * Gives the signed-in user's own database (chats and notices are kept per user id). The one
 * opened last is kept and reused while the user (and the application) stays the same.
 */
public class LiteOrmDBUtil {

    private static LiteOrm liteOrm;
    private static String dbUid;
    private static Context dbContext;

    public static synchronized LiteOrm getLiteOrm(Context context, String uid) {
        Context appContext = context.getApplicationContext();
        // Another Context of the same application reuses the open database. Only a changed uid or
        // application opens a new one.
        if (liteOrm == null || appContext != dbContext || !String.valueOf(uid).equals(dbUid)) {
            // The file name is "artmall_" + uid + ".db". A null uid is named and compared as the
            // text "null".
            liteOrm = LiteOrm.newSingleInstance(appContext, "artmall_" + uid + ".db");
            dbUid = String.valueOf(uid);
            dbContext = appContext;
        }
        return liteOrm;
    }
}
