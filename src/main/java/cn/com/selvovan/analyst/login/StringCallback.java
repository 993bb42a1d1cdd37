/*
 * Declares a single-method callback that receives one string result.
 */
package cn.com.selvovan.analyst.login;

public interface StringCallback {
    void onResult(String data);
}
