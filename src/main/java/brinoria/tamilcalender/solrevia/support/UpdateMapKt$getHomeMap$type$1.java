/*
 * Gson type token that captures HomeMap as a full generic type.
 */
package brinoria.tamilcalender.solrevia.support;

import com.google.gson.reflect.TypeToken;

import model.HomeMap;

public final class UpdateMapKt$getHomeMap$type$1 extends TypeToken<HomeMap> {
}
