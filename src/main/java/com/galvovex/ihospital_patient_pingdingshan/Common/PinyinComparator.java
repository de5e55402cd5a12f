/*
 * Orders department entries by their sort letter. Entries marked "@" go first, entries marked "#"
 * go last, and all other letters compare alphabetically as strings.
 */
package com.galvovex.ihospital_patient_pingdingshan.Common;

import com.galvovex.ihospital_patient_pingdingshan.model.DeptListByHospitalBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<DeptListByHospitalBean.DataBean> {

    @Override
    public int compare(DeptListByHospitalBean.DataBean o1, DeptListByHospitalBean.DataBean o2) {
        // 待排序的第一个汉字首字母
        String firstLetter1 = o1.getSortLetters();
        // 待排序的第二个汉字首字母
        String firstLetter2 = o2.getSortLetters();
        // 默认是升序即递增顺序
        // 如果是第一个自字母是#，则直接放在最后面
        if (firstLetter1.equals(firstLetter2)) {
            return 0;
        } else if (firstLetter1.equals("@") || firstLetter2.equals("#")) {
            return -1;
        } else if (firstLetter1.equals("#") || firstLetter2.equals("@")) {
            return 1;
        } else {
            return firstLetter1.compareTo(firstLetter2);
        }

    }
}
