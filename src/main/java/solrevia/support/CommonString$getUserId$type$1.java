/*
 * Gson TypeToken for HomeMap, used by CommonString.getUserId to parse stored JSON.
 */
package solrevia.support;

import com.google.gson.reflect.TypeToken;

import model.HomeMap;

public final class CommonString$getUserId$type$1 extends TypeToken<HomeMap> {
}
