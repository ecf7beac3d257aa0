/*
 * Supplies LinkedList<ExchangeData> as the Gson target type for ExchangeDataList.create.
 */
package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class ExchangeListTypeToken extends TypeToken<LinkedList<ExchangeData>> {
}
