/*
 * Holds a fixed table of 32 emoji, each tying a drawable resource id to a bracketed text code and
 * a remote code, and turns entries into Emojicon objects. Lookups by resource id, value or code
 * scan values() in declaration order and return the first match or null. getAllByType filters by
 * type, and getMapAll builds a code-to-resource map on its first call and caches it. Every entry
 * has type 0, value 1 and identical code and remote strings.
 */
package com.albevio.artmall.emoji;

import com.albevio.artmall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情基础数据
 *
 */
public enum DisplayRules {
    // 表情
    KJEMOJI0(0,1,R.mipmap.y_gaoxing,"[y高兴]","[y高兴]"),
    KJEMOJI1(0,1, R.mipmap.y_weixiao,"[y微笑]","[y微笑]"),
    KJEMOJI2(0,1, R.mipmap.y_haixiu,"[y害羞]","[y害羞]"),
    KJEMOJI3(0,1, R.mipmap.y_daxiao,"[y大笑]","[y大笑]"),
    KJEMOJI4(0,1, R.mipmap.y_touxiao,"[y偷笑]","[y偷笑]"),
    KJEMOJI5(0,1, R.mipmap.y_sese,"[y我色]","[y我色]"),
    KJEMOJI6(0,1, R.mipmap.y_cool,"[y我酷]","[y我酷]"),
    KJEMOJI7(0,1, R.mipmap.y_tiaopi,"[y调皮]","[y调皮]"),
    KJEMOJI8(0,1, R.mipmap.y_woku,"[y我哭]","[y我哭]"),
    KJEMOJI9(0,1, R.mipmap.y_daku,"[y大哭]","[y大哭]"),
    KJEMOJI10(0,1, R.mipmap.y_wohan,"[y我汗]","[y我汗]"),
    KJEMOJI11(0,1, R.mipmap.y_jingya,"[y惊讶]","[y惊讶]"),
    KJEMOJI12(0,1, R.mipmap.y_baibai,"[y拜拜]","[y拜拜]"),
    KJEMOJI13(0,1, R.mipmap.y_qinqin,"[y亲亲]","[y亲亲]"),
    KJEMOJI14(0,1, R.mipmap.y_bizui,"[y闭嘴]","[y闭嘴]"),
    KJEMOJI15(0,1, R.mipmap.y_yun,"[y我晕]","[y我晕]"),
    KJEMOJI16(0,1, R.mipmap.y_weiqu,"[y委屈]","[y委屈]"),
    KJEMOJI17(0,1, R.mipmap.y_woheng,"[y我哼]","[y我哼]"),
    KJEMOJI18(0,1, R.mipmap.y_wojiong,"[y我囧]","[y我囧]"),
    KJEMOJI19(0,1, R.mipmap.y_sleep,"[y睡觉]","[y睡觉]"),
    KJEMOJI20(0,1, R.mipmap.y_shengbing,"[y生病]","[y生病]"),
    KJEMOJI21(0,1, R.mipmap.y_niubi,"[y牛逼]","[y牛逼]"),
    KJEMOJI22(0,1, R.mipmap.y_fanu,"[y发怒]","[y发怒]"),
    KJEMOJI23(0,1, R.mipmap.y_shuai,"[y我衰]","[y我衰]"),
    KJEMOJI24(0,1, R.mipmap.y_jidan,"[y鸡蛋]","[y鸡蛋]"),
    KJEMOJI25(0,1, R.mipmap.y_ok,"[y欧克]","[y欧克]"),
    KJEMOJI26(0,1, R.mipmap.y_woding,"[y我顶]","[y我顶]"),
    KJEMOJI27(0,1, R.mipmap.y_wocai,"[y我踩]","[y我踩]"),
    KJEMOJI28(0,1, R.mipmap.y_keqi,"[y客气]","[y客气]"),
    KJEMOJI29(0,1, R.mipmap.y_woshou,"[y握手]","[y握手]"),
    KJEMOJI30(0,1, R.mipmap.y_aixin,"[y爱心]","[y爱心]"),
    KJEMOJI31(0,1, R.mipmap.y_xinsui,"[y心碎]","[y心碎]");

    // 表情类型 标志id
    private int type;
    // 表情Value
    private int value;
    // 表情对应的资源ID
    private int resId;
    // 表情对应的字符串
    private String emojiStr;
    //表情对应的远程资源
    private String remote;

    /**
     * The parameter order differs from the field order: id goes to resId and des goes to emojiStr.
     */
    private DisplayRules(int type, int value, int id, String des,String remote) {
        this.type = type;
        this.emojiStr = des;
        this.value = value;
        this.resId = id;
        this.remote = remote;
    }

    public String getRemote() {
        return remote;
    }

    /**
     * This changes the remote code on the enum constant, which is shared by the whole process.
     */
    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public int getValue() {
        return value;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    /**
     * Filled lazily by getMapAll and never reset, so a setRemote call made after the map is built
     * is not reflected in it.
     */
    private static Map<String, Integer> sEmojiMap = null;

    /**
     * Creates a new Emojicon on each call, passing resId, value, code and remote in that order.
     */
    private static Emojicon getEmojiFromEnum(DisplayRules data) {
        return new Emojicon(data.getResId(), data.getValue(),
                data.getEmojiStr(), data.getRemote());
    }

    public static Emojicon getEmojiFromRes(int resId) {
        for (DisplayRules data : values()) {
            if (data.getResId() == resId) {
                return getEmojiFromEnum(data);
            }
        }
        return null;
    }

    /**
     * All entries share value 1, so a value of 1 returns KJEMOJI0 and any other value returns
     * null.
     */
    public static Emojicon getEmojiFromValue(int value) {
        for (DisplayRules data : values()) {
            if (data.getValue() == value) {
                return getEmojiFromEnum(data);
            }
        }
        return null;
    }

    /**
     * This is an exact, case-sensitive match on a code such as "[y高兴]"; a null name matches
     * nothing, because equals(null) is false.
     */
    public static Emojicon getEmojiFromName(String name) {
        for (DisplayRules data : values()) {
            if (data.getEmojiStr().equals(name)) {
                return getEmojiFromEnum(data);
            }
        }
        return null;
    }

    /**
     * Both emojiStr and remote are used as keys. They are equal in every entry, so the second put
     * rewrites the same key and the map holds 32 entries, unless setRemote changed one before the
     * first call.
     */
    public static Map<String, Integer> getMapAll() {
        if (sEmojiMap == null) {
            sEmojiMap = new HashMap<String, Integer>();
            for (DisplayRules data : values()) {
                sEmojiMap.put(data.getEmojiStr(), data.getResId());
                sEmojiMap.put(data.getRemote(),data.getResId());
            }
        }
        return sEmojiMap;
    }

    /**
     * With every entry at type 0, type 0 yields all 32 emoji in declaration order, and any other
     * type yields an empty list, not null.
     */
    public static List<Emojicon> getAllByType(int type) {
        List<Emojicon> datas = new ArrayList<Emojicon>(values().length);
        for (DisplayRules data : values()) {
            if (data.getType() == type) {
                datas.add(getEmojiFromEnum(data));
            }
        }
        return datas;
    }
}
