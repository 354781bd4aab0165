package org.nsg.util;

import com.albevio.artmall.entities.mine.PeopleBase;

import java.util.Comparator;

/**
 * Stand-in for the org.nsg pinyin comparator: orders people by their sort letter, A to Z, with
 * "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<PeopleBase> {

    @Override
    public int compare(PeopleBase o1, PeopleBase o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }
}
