/*
 * Reuses AppDataList.create for parsing and then copies the result into this subtype.
 */
package com.solsavio.data;

/**
 * 按关键字搜索的结果, 与 AppDataList 同样读 data.items
 */
public class SearchAppList extends AppDataList {

    public static SearchAppList create(String input) {
        AppDataList list = AppDataList.create(input);
        if (list == null) {
            return null;
        }
        SearchAppList data = new SearchAppList();
        data.setCode(list.getCode());
        data.setMsg(list.getMsg());
        // Only code, msg and the list reference are carried over; the list is shared with the
        // parsed AppDataList, not copied, and key stays unset.
        data.setAppList(list.getAppList());
        return data;
    }
}
