package com.albevio.artmall.adapter;

import com.albevio.artmall.entities.FClassListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the museum-tag picker's class list (ApplyforOpeningActivity): the classes checked so
 * far are kept statically while the application screens are open; clear() drops them when the
 * application screen closes, so the next one starts with nothing checked.
 */
public class EListAdapter {

    /**
     * Static, so the checked classes are shared by every user of this class and last until clear()
     * empties them.
     */
    private static final List<FClassListVo> checked = new ArrayList<FClassListVo>();

    public static void clear() {
        checked.clear();
    }
}
