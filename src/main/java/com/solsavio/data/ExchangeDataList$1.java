package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Captures LinkedList<ExchangeData> so Gson builds typed list elements.
 */
final class ExchangeDataList$1 extends TypeToken<LinkedList<ExchangeData>> {
}
