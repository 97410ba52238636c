/*
 * Gson serializer that writes one event parameter as a JSON object with a single property named by
 * its key. For example, key "track_id" with value "42" becomes {"track_id":"42"}. The type and
 * context arguments are not used.
 */
package com.renravo.relaxradio.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import tracking.EventParam;

public class AnalyticsDataAdapter implements JsonSerializer<EventParam> {

    @Override
    public JsonElement serialize(EventParam eventParam, Type type,
                                 JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty(eventParam.getKey(), eventParam.getValue());
        return object;
    }

}
