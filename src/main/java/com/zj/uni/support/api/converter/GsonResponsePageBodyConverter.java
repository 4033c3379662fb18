/*
 * Turns a JSON page response into a typed result object, or into null if any step throws. The
 * "list" array is cut out of the "data" object before Gson binds the rest. It is then parsed on
 * its own, using the first type argument of the result class's generic superclass. The response
 * body is closed on every path.
 */
package com.zj.uni.support.api.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.util.UniJsonUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponsePageBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeToken<T> typeToken;

    GsonResponsePageBodyConverter(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
         try {
             JSONObject jsonObject = new JSONObject(value.string());
             JSONObject dataObject = (JSONObject)jsonObject.opt("data");
             Object list = "";
             Class<?> targetClass = null;
             // The list is parsed separately using the result type's generic argument
             if (dataObject != null && (list = dataObject.remove("list"))!= null){
                 // The raw type's direct superclass must be parameterized with a class as its
                 // first argument: for a result class extending Base<Item>, types[0] is Item.
                 // Otherwise a cast throws and convert returns null.
                 Type type = typeToken.getRawType().getGenericSuperclass();
                 Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                 targetClass = (Class<?>) types[0];
             }
             // The JSON no longer holds "list" here, so Gson binds only the remaining fields. The
             // raw type must be a DataPageListResult or this cast fails.
             DataPageListResult intermediateResult = (DataPageListResult) gson.fromJson(jsonObject.toString(), typeToken.getRawType());
             if (targetClass!= null) {
                 // The removed value is turned back into JSON text, so it can be parsed as an
                 // array of targetClass.
                 intermediateResult.setDataList(UniJsonUtil.getInstance().parseJsonArray(list.toString(), targetClass));
             }

             return (T) intermediateResult;
         }catch (JSONException e){
             e.printStackTrace();
             return null;
         }catch (Exception e){
             e.printStackTrace();
             return  null;
         }finally{
             value.close();
         }

    }
}
