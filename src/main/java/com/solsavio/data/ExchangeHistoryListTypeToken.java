/*
 * Supplies LinkedList<ExchangeHistoryData> as the Gson target type for
 * ExchangeHistoryDataList.create.
 */
package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class ExchangeHistoryListTypeToken extends TypeToken<LinkedList<ExchangeHistoryData>> {
}
