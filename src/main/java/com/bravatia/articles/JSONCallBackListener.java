/*
 * Callback contract for JSONTask: supply the context and request body, parse the reply in the
 * background, then receive it on the UI thread.
 */
package com.bravatia.articles;

import android.content.Context;

import org.json.JSONObject;

public interface JSONCallBackListener {
public abstract Context getContext();
public abstract JSONObject getRequestObject(int processId) throws Exception;
public abstract Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception;
public abstract void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception;
}
