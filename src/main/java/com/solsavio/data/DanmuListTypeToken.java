/*
 * Carries the generic LinkedList<DanmuData> type Gson needs for DanmuDataList.create.
 */
package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class DanmuListTypeToken extends TypeToken<LinkedList<DanmuData>> {
}
