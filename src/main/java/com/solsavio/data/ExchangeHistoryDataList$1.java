package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Captures LinkedList<ExchangeHistoryData> so Gson builds typed list elements.
 */
final class ExchangeHistoryDataList$1 extends TypeToken<LinkedList<ExchangeHistoryData>> {
}
