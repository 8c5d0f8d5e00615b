/*
 * Parses every body it receives as an envelope and returns a value based on the interface method's
 * declared type. The same converter is returned for any type, and annotations are not checked.
 */
package anda.travel.network.converter;

import anda.travel.network.RequestBean;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 成功应答转成接口方法的返回类型：RequestBean 得到整个信封，String 得到 data 的 JSON 文本，其余由 fastjson 解析 data。
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // One lambda serves every call; it captures the declared type.
        return body -> {
            try {
                RequestBean bean = RequestBean.parse(body.string());
                if (type == RequestBean.class) {
                    return bean;
                }
                // A null data returns null for any declared type instead of being parsed, and a
                // String type gets the raw data text.
                if (type == String.class || bean.getData() == null) {
                    return bean.getData();
                }
                return JSON.parseObject(bean.getData(), type);
            } finally {
                // Closing in finally releases the body even when parsing throws.
                body.close();
            }
        };
    }
}
