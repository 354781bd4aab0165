/*
 * Walks the profile screen through each of its editors. The test reaches MyInfoActivity from the
 * 我的 tab and checks the fields rendered from the myInfo answer. For each row it taps, it builds
 * the editor from the intent the profile started for a result, then saves. The editor's result
 * code and intent are then fed back to the profile. open and giveBack must be paired in that order
 * for each editor: open only peeks at the pending request, and giveBack pops it when delivering
 * the result, so the queue stays aligned for the next row.
 */
package com.albevio.artmall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.albevio.artmall.AppTestBase;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.mine.AddressSelectActivity;
import com.albevio.artmall.activity.mine.EditAddressActivity;
import com.albevio.artmall.activity.mine.EditBoirthDayActivity;
import com.albevio.artmall.activity.mine.EditHobbyActivity;
import com.albevio.artmall.activity.mine.EditNickNameActivity;
import com.albevio.artmall.activity.mine.EditSexActivity;
import com.albevio.artmall.activity.mine.EditSignatureActivity;
import com.albevio.artmall.activity.mine.MyInfoActivity;
import com.albevio.artmall.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * My info from the 我的 tab: the profile as loaded, and each editor it opens, whose saved value is
 * shown back on the profile.
 */
public class MyInfoTest extends AppTestBase {

    /**
     * Prefix of the v4 user endpoints; nickname and area updates use other paths.
     */
    private static final String U = "apimuseum.shop.example/api/v4/user/";

    @Test
    public void myInfoShowsTheProfileAndEachEditorsResultComesBack() throws Exception {
        signIn("1001", "青瓷居士");
        // isRefresh is static, so a value left by another test is cleared before the nickname save
        // must set it.
        MyFragment.isRefresh = false;
        answer(U + "myHome", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"isPavilion\":\"0\"}");
        // sex 1 must render as 男, and interests 3 matches the id of 紫砂 in the class list answered
        // later.
        answer(U + "myInfo", "{\"code\":\"0000\",\"nickName\":\"青瓷居士\",\"birthday\":\"1980-05-04\",\"signature\":\"爱瓷如命\","
                + "\"mobile\":\"13800000000\",\"areaname\":\"江苏 宜兴\",\"className\":\"紫砂\",\"sex\":\"1\",\"interests\":\"3\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("青瓷居士"));
        main.findViewById(R.id.rl_myinfo).performClick();
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, toInfo).setup().get();
        View root = info.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("爱瓷如命"));
        assertEquals("1001", requests(U + "myInfo").get(0).param("whoId"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("青瓷居士", "男", "1980-05-04", "13800000000", "江苏 宜兴", "紫砂")));

        // 昵称: the client check, then a saved name shown back
        answer("apimuseum.shop.example/api/init/register/updateNickName", "{\"code\":\"0000\"}");
        EditNickNameActivity name = open(info, R.id.l2, EditNickNameActivity.class);
        EditText etName = (EditText) name.findViewById(R.id.et_edit_nickname);
        assertEquals("青瓷居士", etName.getText().toString());
        // One character fails the local 4–20 rule, so only a toast appears; the request at index 0
        // is therefore the second, valid name.
        etName.setText("瓷");
        name.findViewById(R.id.btn_edit_save).performClick();
        assertEquals("用户昵称支持汉字、字母、数字、-、_4-20位字符", ShadowToast.getTextOfLatestToast());
        etName.setText("紫砂老陈呀");
        name.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, name);
        assertEquals("紫砂老陈呀", requests("updateNickName").get(0).param("nickName"));
        assertEquals("紫砂老陈呀", ((TextView) info.findViewById(R.id.tv2)).getText().toString());
        // A saved nickname must flag the 我的 tab for a reload.
        assertTrue(MyFragment.isRefresh);

        // 性别
        answer(U + "updateSex", "{\"code\":\"0000\"}");
        EditSexActivity sex = open(info, R.id.l3, EditSexActivity.class);
        // Choosing female must send sex 2 and show 女 on the profile.
        sex.findViewById(R.id.rb_edit_female).performClick();
        sex.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, sex);
        assertEquals("2", requests(U + "updateSex").get(0).param("sex"));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv3)).getText().toString());

        // 生日
        answer(U + "updateBirthday", "{\"code\":\"0000\"}");
        EditBoirthDayActivity birthday = open(info, R.id.l4, EditBoirthDayActivity.class);
        ((DatePicker) birthday.findViewById(R.id.dp_edit_birthday)).updateDate(1981, 0, 2);
        birthday.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, birthday);
        assertEquals("1981-01-02", requests(U + "updateBirthday").get(0).param("birthday"));
        assertEquals("1981-01-02", ((TextView) info.findViewById(R.id.tv4)).getText().toString());

        // 签名: a refusal keeps the editor open with the server's message
        answer(U + "updateSignature", "{\"code\":\"0601\",\"msg\":\"含有敏感词\"}");
        EditSignatureActivity sign = open(info, R.id.l5, EditSignatureActivity.class);
        ((EditText) sign.findViewById(R.id.et_edit_signature)).setText("以壶会友");
        sign.findViewById(R.id.btn_edit_save).performClick();
        waitUntil(() -> "含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the editor open, so giveBack waits until the retry succeeds.
        assertFalse(sign.isFinishing());
        answer(U + "updateSignature", "{\"code\":\"0000\"}");
        sign.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, sign);
        // Index 1 is the retry; index 0 is the refused attempt with the same text.
        assertEquals("以壶会友", requests(U + "updateSignature").get(1).param("signature"));
        assertEquals("以壶会友", ((TextView) info.findViewById(R.id.tv5)).getText().toString());

        // 地区
        answer(U + "updateAreaname", "{\"code\":\"0000\"}");
        EditAddressActivity area = open(info, R.id.l8, EditAddressActivity.class);
        // Saving without picking anything sends the area loaded from myInfo unchanged.
        area.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, area);
        assertEquals("江苏 宜兴", requests(U + "updateAreaname").get(0).param("areaname"));

        // 兴趣类别: the user's class comes preselected; a second one is added
        answer(U + "secondLevelClass", "{\"code\":\"0000\",\"result\":[{\"id\":\"3\",\"className\":\"紫砂\"},"
                + "{\"id\":\"5\",\"className\":\"玉器\"}]}");
        answer(U + "updateInterests", "{\"code\":\"0000\"}");
        EditHobbyActivity hobby = open(info, R.id.l10, EditHobbyActivity.class);
        GridView unselected = (GridView) hobby.findViewById(R.id.gv_edit_hobby_unselected);
        // Of the two classes, id 3 is already the user's interest and preselected, leaving 玉器 as
        // the one unselected entry.
        waitUntil(() -> unselected.getAdapter().getCount() == 1);
        unselected.performItemClick(null, 0, 0);
        hobby.findViewById(R.id.btn_edit_save).performClick();
        giveBack(info, hobby);
        // Ids and names are joined with commas in selection order: 3 then 5, 紫砂 then 玉器.
        assertEquals("3,5", requests(U + "updateInterests").get(0).param("interests"));
        assertEquals("紫砂,玉器", ((TextView) info.findViewById(R.id.tv10)).getText().toString());

        // 收货地址 opens the address list
        info.findViewById(R.id.l9).performClick();
        // The address row only opens the address list; no result is fed back to the profile.
        assertEquals(AddressSelectActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row and starts the editor it asks for, with the row's intent. */
    private <T extends Activity> T open(MyInfoActivity info, int row, Class<T> editor) {
        // Only a peek: the pending request must stay queued for giveBack to pop.
        info.findViewById(row).performClick();
        Intent intent = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // Built from the row's own intent, so the editor starts with the current value the profile
        // passed, such as the nickname checked above.
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /** Waits for the editor to finish and hands its result back to the profile. */
    private void giveBack(MyInfoActivity info, Activity editor) {
        // The editor calls finish after a successful save, so isFinishing turning true marks the
        // save as done.
        waitUntil(editor::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // receiveResult calls the profile's onActivityResult with the editor's code and data,
        // which is how the saved value reaches its tv field.
        shadowOf(info).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
