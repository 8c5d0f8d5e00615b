/*
 * A single callback that receives an integer result code and an untyped payload.
 */
package anda.travel.base;

/**
 * 通用回调: 结果码与数据
 */
public interface BaseCallback {
    void onResult(int code, Object data);
}
