/*
 * Parses a task response into code, msg and TaskData items taken from data.items. Returns null for
 * text that is not a JSON object.
 */
package com.solsavio.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDataList extends BaseData {
	
	private List<TaskData> taskList;

	public static TaskDataList create(String response) {
		TaskDataList dataList = new TaskDataList();
		JSONObject js = null;
		try {
			js = new JSONObject(response);
		} catch (Exception e) {
		}

		if (js != null) {
			dataList.setCode(js.optInt("code"));
			dataList.setMsg(js.optString("msg"));
			Type type = new TaskListTypeToken().getType();
			Gson gson = new Gson();
			JSONArray taskArray = js.optJSONObject("data") != null ? js.optJSONObject("data").optJSONArray("items") : null;
			// An empty or missing items array skips Gson and leaves taskList null until
			// getTaskList replaces it.
			if (taskArray != null && taskArray.length() > 0) {
				dataList.setTaskList(gson.fromJson(taskArray.toString(), type));
			}
			return dataList;
		}

		return null;
	}

	public List<TaskData> getTaskList() {
		// Creating the list on demand means callers always get a non-null list; a response with
		// items [] returns an empty ArrayList.
		if (taskList == null) {
			taskList = new ArrayList<TaskData>();
		}
		return taskList;
	}

	public void setTaskList(List<TaskData> taskList) {
		this.taskList = taskList;
	}
	
}
