/*
 * Walks the owner's 流传有序 flow across three screens, each built by hand from the Intent the
 * previous one started. First a picture row is inserted into the media store and its file created,
 * so the photo picker has something to list. OrderlyActivity is opened with the extras the
 * commodity page uses; its title action starts AddOrderLyActivity, and the form's add slot starts
 * SelectPhotoActivity. Publishing uploads the picked file first, and the create request then
 * carries the upload's basePath together with the text and the commodity id.
 */
package com.albevio.artmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.SelectPhotoActivity;
import com.albevio.artmall.activity.mine.privatehall.AddOrderLyActivity;
import com.albevio.artmall.activity.mine.privatehall.OrderlyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 流传有序 of the owner's own commodity: 添加 opens the entry form, whose 发布 stays off while it is
 * empty; a photo picked there shows in its grid and is uploaded before the entry is sent.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OrderlyTest extends AppTestBase {

    private static final String M = "apimuseum.shop.example/api/";

    @Test
    public void ownerAddsAnEntryWithAPhoto() throws Exception {
        signIn("1001", "青瓷居士");
        answer(M + "v1/orderly/orderlyList", "{\"code\":\"0000\",\"orderly\":[]}");
        // The basePath in this reply is what the create request must send as images.
        answer(M + "v1/upload/uploadImg", "{\"code\":\"0000\",\"images\":[{\"basePath\":\"up/501a.jpg\"}]}");
        answer(M + "v1/orderly/create", "{\"code\":\"0000\"}");
        // one picture on the device
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "501a.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting returns a Uri, and querying its DATA column yields the file path the media
        // store assigned; the cursor is closed by try-with-resources.
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File photo = new File(row.getString(0));
            // The parent folders and the empty file are created so a real file stands behind the
            // row.
            photo.getParentFile().mkdirs();
            photo.createNewFile();
        }
        // as the commodity page's 流传有序 opens it
        Bundle bundle = new Bundle();
        // COMMODITY_ID 501 is what the create request later sends as commodityId.
        bundle.putString("source", "1");
        bundle.putString("COMMODITY_ID", "501");
        bundle.putString("COMMODITY_NUM", "1001");
        OrderlyActivity orderly = Robolectric.buildActivity(OrderlyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderlyActivity.class).putExtras(bundle)).setup().get();
        tapGuarded(orderly.findViewById(R.id.title_right_tv));
        // The controller is kept, not only the activity, so the form can be destroyed after it
        // finishes.
        ActivityController<AddOrderLyActivity> form = Robolectric.buildActivity(AddOrderLyActivity.class, shadowOf(orderly).getNextStartedActivity()).setup();
        AddOrderLyActivity add = form.get();
        // Publish is not clickable while the form is still empty.
        assertFalse(add.findViewById(R.id.btn_public).isClickable());

        GridView grid = (GridView) add.findViewById(R.id.gv_orderly_img);
        // Child 0 of the image grid is the add slot, which opens the picker.
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.gv_photo);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        picker.findViewById(R.id.title_right_tv).performClick();
        // Confirming returns the pick to the form; idling the looper delivers that result.
        shadowOf(Looper.getMainLooper()).idle();
        // Two cells: the picked photo plus the add slot.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) add.findViewById(R.id.et_orderly_content)).setText("2016年得自宜兴陈氏");
        tapGuarded(add.findViewById(R.id.btn_public));
        waitUntil(add::isFinishing);
        form.destroy(); // as the system does after finish: the form lets go of the shared picks
        assertEquals("流传有序添加成功", ShadowToast.getTextOfLatestToast());
        // One file under the "file" part, the single photo picked.
        assertEquals(1, requests("v1/upload/uploadImg").get(0).files.get("file").size());
        assertEquals("up/501a.jpg", requests("v1/orderly/create").get(0).param("images"));
        assertEquals("2016年得自宜兴陈氏", requests("v1/orderly/create").get(0).param("content"));
        assertEquals("501", requests("v1/orderly/create").get(0).param("commodityId"));
    }
}
