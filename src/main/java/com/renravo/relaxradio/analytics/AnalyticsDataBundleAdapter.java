/*
 * Gson serializer that turns an event bundle into an object whose only property is the event name.
 * That property holds an array of one-property objects, one per parameter, in getParams order. For
 * example, name "favorites" with params track_id=7 and favorites_status=ADDED gives
 * {"favorites":[{"track_id":"7"},{"favorites_status":"ADDED"}]}. A bundle with no params gives
 * {"favorites":[]}.
 */
package com.renravo.relaxradio.analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import tracking.EventBundle;
import tracking.EventParam;

public class AnalyticsDataBundleAdapter implements JsonSerializer<EventBundle> {

    @Override
    public JsonElement serialize(EventBundle eventBundle, Type type,
                                 JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (EventParam eventParam : eventBundle.getParams()) {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty(eventParam.getKey(), eventParam.getValue());
            array.add(paramObject);
        }
        object.add(eventBundle.getName(), array);
        return object;
    }

}
