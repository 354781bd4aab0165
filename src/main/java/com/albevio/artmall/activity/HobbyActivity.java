package com.albevio.artmall.activity;

import com.albevio.artmall.entities.HobbyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣身份: holds the hobbies chosen on HobbyAdapter's tiles (at most three). Nothing in the app
 * opens this screen (hobbies are chosen on ChoiceHobbyActivity and EditHobbyActivity); HobbyAdapter
 * only shares its selection list.
 */
public class HobbyActivity extends AbstractActivity {

    /**
     * The chosen hobbies, shared with HobbyAdapter.
     */
    public static List<HobbyVo> selHobby = new ArrayList<HobbyVo>();
}
