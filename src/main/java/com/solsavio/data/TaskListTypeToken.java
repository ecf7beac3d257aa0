/*
 * Supplies LinkedList<TaskData> as the Gson target type for TaskDataList.create.
 */
package com.solsavio.data;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class TaskListTypeToken extends TypeToken<LinkedList<TaskData>> {
}
